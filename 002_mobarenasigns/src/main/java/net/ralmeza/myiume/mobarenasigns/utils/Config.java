/*
 * Holds plugin settings, keeping the owning plugin so that loadConfig can fetch its Bukkit
 * configuration and expose a sign prefix field.
 */
package net.ralmeza.myiume.mobarenasigns.utils;

import org.bukkit.configuration.file.FileConfiguration;

import net.ralmeza.myiume.mobarenasigns.MobArenaSigns;

public class Config {

	private MobArenaSigns plugin;

	/**
	 * The plugin reference is stored here because loadConfig reads the configuration through it.
	 */
	public Config(MobArenaSigns plugin) {
		this.plugin = plugin;
	}
	
	public String signPrefix;
	
	public void loadConfig() {
		
		@SuppressWarnings("unused")
		FileConfiguration config = plugin.getConfig();
	}
}
