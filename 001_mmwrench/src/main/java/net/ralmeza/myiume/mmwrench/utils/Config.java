/*
 * Holds the wrench's display name and two lore lines. The constructor sets coloured defaults, and
 * loadConfig overwrites them from the Display-Name, Lore-Line-I and Lore-Line-II keys, turning
 * each & into §, so "&6Wrench" becomes "§6Wrench".
 */
package net.ralmeza.myiume.mmwrench.utils;

import net.ralmeza.myiume.mmwrench.MMWrench;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {

	private MMWrench plugin;
		
	public String DisplayName;
	public String LoreLine1;
	public String LoreLine2;
	
	public Config(MMWrench plugin) {
		this.plugin = plugin;
		DisplayName = ChatColor.GOLD + "Wrench";
		LoreLine1 = ChatColor.AQUA + "Tool";
		LoreLine2 = ChatColor.DARK_RED + "Harvest a spawner, one time use only!";
	}
	
	public void loadConfig() {
		FileConfiguration config = plugin.getConfig();
		
		DisplayName = config.getString("Display-Name").replaceAll("&", "§");
		LoreLine1 = config.getString("Lore-Line-I").replaceAll("&", "§");
		LoreLine2 = config.getString("Lore-Line-II").replaceAll("&", "§");
	}
}
