// Stand-in for the Bukkit server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * Exact name only, ignoring case; Bukkit also matches a prefix.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
