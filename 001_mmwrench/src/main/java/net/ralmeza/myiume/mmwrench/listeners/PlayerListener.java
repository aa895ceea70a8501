package net.ralmeza.myiume.mmwrench.listeners;

import net.ralmeza.myiume.mmwrench.MMWrench;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener {

	private MMWrench plugin;

	public PlayerListener(MMWrench plugin) {
		this.plugin = plugin;
	}

	//Harvest a spawner with the wrench
	@EventHandler
	public void onSpawnerBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		// Type checks come first, so item meta is read only for a gold pickaxe held on a spawner.
		if (e.getBlock().getType() != Material.MOB_SPAWNER || p.getItemInHand().getType() != Material.GOLD_PICKAXE) {
			return;
		}
		// Only a gold pickaxe with the wrench's name and lore is the wrench, and it is used up.
		ItemMeta wrench = MMWrench.mmWrench().getItemMeta();
		ItemMeta hand = p.getItemInHand().getItemMeta();
		if (wrench.getDisplayName().equals(hand.getDisplayName()) && wrench.getLore().equals(hand.getLore())) {
			// The break is not cancelled; this spawner drop is extra, and emptying the hand ends
			// the wrench's one use.
			e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(Material.MOB_SPAWNER));
			p.setItemInHand(null);
		}
	}
}
