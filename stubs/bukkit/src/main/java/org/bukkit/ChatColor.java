// Stand-in for the Bukkit server.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only nine of Bukkit's colours.
	 */
	BLACK, DARK_BLUE, DARK_GREEN, DARK_RED, GOLD, GREEN, AQUA, RED, YELLOW;

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}

	public static String stripColor(String text) {
		return net.md_5.bungee.api.ChatColor.stripColor(text);
	}
}
