// Stand-in for the MobArena plugin: /ma join puts a player in an arena's lobby, /ma start runs it.
package com.garbagemule.MobArena;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MobArena extends JavaPlugin {

	private final ArenaMaster arenaMaster = new ArenaMaster();

	@Override
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		for (String name : getConfig().getConfigurationSection("arenas").getKeys(false)) {
			arenaMaster.arenas.put(name.toLowerCase(), new Arena((boolean) getConfig().get("arenas." + name + ".enabled"),
					getConfig().getInt("arenas." + name + ".max-players")));
		}
	}

	public ArenaMaster getArenaMaster() {
		return arenaMaster;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Arena arena = arenaMaster.getArenaWithName(args.length == 2 ? args[1] : "");
		if (arena != null && args[0].equals("join") && sender instanceof Player) {
			arena.lobby.add((Player) sender);
		} else if (arena != null && args[0].equals("start")) {
			arena.players.addAll(arena.lobby);
			arena.lobby.clear();
			arena.running = true;
		} else {
			sender.sendMessage("Usage: /ma join|start <arena>");
			return false;
		}
		sender.sendMessage("Arena " + args[1] + ": " + args[0]);
		return true;
	}

	public static class ArenaMaster {

		private final Map<String, Arena> arenas = new HashMap<>();

		public Arena getArenaWithName(String name) {
			return arenas.get(name.toLowerCase());
		}
	}

	public static class Arena {

		private final boolean enabled;
		private final int maxPlayers;
		private boolean running;
		private final Set<Player> lobby = new HashSet<>();
		private final Set<Player> players = new HashSet<>();

		Arena(boolean enabled, int maxPlayers) {
			this.enabled = enabled;
			this.maxPlayers = maxPlayers;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public boolean isRunning() {
			return running;
		}

		public int getPlayerCount() {
			return players.size();
		}

		public Set<Player> getPlayersInLobby() {
			return lobby;
		}

		public int getMaxPlayers() {
			return maxPlayers;
		}
	}
}
