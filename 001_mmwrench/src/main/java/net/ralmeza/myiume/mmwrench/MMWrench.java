/*
 * Adds a command that gives players a named, lore-tagged gold pickaxe (the wrench). onEnable
 * stores this instance in the static plugin field, builds and loads Config, then registers the
 * listener; mmWrench() reads that static field, so it only works after onEnable has run. With no
 * arguments the sender receives the item (permission MMWrench.get); with a player name that player
 * receives it (permission MMWrench.give).
 */
package net.ralmeza.myiume.mmwrench;

import java.util.ArrayList;
import java.util.List;

import net.ralmeza.myiume.mmwrench.listeners.PlayerListener;
import net.ralmeza.myiume.mmwrench.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MMWrench extends JavaPlugin {

	public static MMWrench plugin;
	public Config config;
	
	@Override
	public void onEnable() {
		plugin = this;
		config = new Config(this);
		setupConfig();
		
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders are turned away even for the give form, which would
		// not need a player sender.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You need to be a player to do this!");
			return false;
		}
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("mmwrench")) {
			if (args.length == 0) {
				
				// MMWrench.get
				if (p.hasPermission("MMWrench.get")) {
					
					// firstEmpty returns -1 when no slot is free, so the item is only added when
					// it fits into an empty slot.
					int slot = p.getInventory().firstEmpty();
					if (slot != -1) {
						// Give MMWrench
						p.getInventory().addItem(mmWrench());
						return true;
					} else {
						p.sendMessage(ChatColor.DARK_RED + "Your inventory is full!");
					}
				} else {
					p.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this!");
				}
			} else if (!args[0].isEmpty()) {
				
				// MMWrench.give
				if (p.hasPermission("MMWrench.give")) {
					
					// getPlayer returns null for an unknown name; the online list never contains
					// null, so such names reach the not-found message.
					if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(args[0]))) {
						int slot = Bukkit.getPlayer(args[0]).getInventory().firstEmpty();
						if (slot != -1) {
							// Give MMWrench
							Bukkit.getPlayer(args[0]).getInventory().addItem(mmWrench());
							return true;
						} else {
							p.sendMessage(ChatColor.DARK_RED + "Player inventory is full!");
						}
					} else {
						p.sendMessage(ChatColor.DARK_RED + "No such player found");
					}
					
				} else {
					p.sendMessage(ChatColor.DARK_RED + "You do not have permission to do this!");
				}
			}
		}
		// Every failure path ends here, so Bukkit also shows the command's usage text; true is
		// returned only after an item is given.
		return false;
	}
 	
	public static ItemStack mmWrench() {
		ItemStack itemStack = new ItemStack(Material.GOLD_PICKAXE);
		ItemMeta itemMeta = itemStack.getItemMeta();
		List<String> lore = new ArrayList<String>();
		lore.add(plugin.config.LoreLine1);
		lore.add(plugin.config.LoreLine2);
		itemMeta.setLore(lore);
		itemMeta.setDisplayName(plugin.config.DisplayName);
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}
	
	/**
	 * reloadConfig reads the file, copyDefaults fills missing keys from defaults, loadConfig
	 * copies values into fields, and saveConfig writes the merged result back.
	 */
	public void setupConfig() {
		reloadConfig();
		getConfig().options().copyDefaults(true);
		config.loadConfig();
		saveConfig();
	}
	
}
