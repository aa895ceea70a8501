/*
 * Handles sign events to create, use and remove arena join signs. A sign placed with [MobArena],
 * then join, then an arena name is checked against MobArena. It is then rewritten with the prefix,
 * name, status and count, and its location is recorded in MobArenaSigns.arenaSigns and in
 * signs.yml under Signs.Join.<arena>, where the plugin's tick keeps it current. Clicking such a
 * sign outside creative mode with an empty hand runs the MobArena join command for its name.
 * Breaking it with ma.breaksigns deletes both records.
 */
package net.ralmeza.myiume.mobarenasigns.listeners;

import com.garbagemule.MobArena.MobArena;

import net.ralmeza.myiume.mobarenasigns.MobArenaSigns;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener {

	private MobArenaSigns plugin;
	/**
	 * Looked up when the listener is constructed, which onEnable does only after it has confirmed
	 * MobArena is present.
	 */
	private MobArena maPlugin = (MobArena)Bukkit.getServer().getPluginManager().getPlugin("MobArena");

	public PlayerListener(MobArenaSigns plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInteraction(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			Block b = e.getClickedBlock();
			if(b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();

				// Creative-mode clicks return here and never trigger a join.
				if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
					return;
				}

				// The match is exact, including the colour code, so only signs rewritten at
				// creation qualify.
				if (s.getLine(0).equals(ChatColor.DARK_BLUE + "[MobArena]")) {
					if(p.getItemInHand().getType() != Material.AIR) {
						p.sendMessage(ChatColor.GREEN + "[MobArena] " + "You cannot do that with an item in hand!");
						return;
					}

					p.performCommand("ma join " + ChatColor.stripColor(s.getLine(1)));
					return;
				}
			}
		}
	}


	@EventHandler
	//MobArena signs
	public void onPlayerSignCreate(SignChangeEvent s) {
		Player p = s.getPlayer();

		// This check ignores case and colour, unlike the exact coloured match used on clicks and
		// breaks, so typed text in any case starts creation.
		if (s.getLine(0).equalsIgnoreCase("[MobArena]")) {
			if (p.hasPermission("ma.setsigns")) {

				//Code to set the signs if line 2 is incorrect --------------------------------------------------------------
				if(!s.getLine(1).equalsIgnoreCase("join")) {
					s.setLine(0, ChatColor.DARK_BLUE + "[MobArena]");
					s.setLine(1, ChatColor.DARK_RED + "Incorrect");
					s.setLine(2," ");
					s.setLine(3," ");
					p.sendMessage(ChatColor.GREEN + "[MobArena] " + "Incorrect usage! please specify join/stats/top/autojoin");
					return;
				}

				//Code to set 'join' signs ---------------------------------------------------------------
				if (s.getLine(1).equalsIgnoreCase("join")) {

					if(s.getLine(2).isEmpty()) {
						s.setLine(0, ChatColor.DARK_BLUE + "[MobArena]");
						s.setLine(1, ChatColor.AQUA + "join"); 
						s.setLine(2, ChatColor.DARK_RED + "Incorrect");
						p.sendMessage(ChatColor.GREEN + "[MobArena] " + "Incorrect arena name!");
						return;
					}

					// One sign per arena: an existing Signs.Join key for the lowercased name
					// rejects this sign.
					if(plugin.getSignsConfig().contains("Signs.Join." + s.getLine(2).toLowerCase())) {
						p.sendMessage(ChatColor.GREEN + "[MobArena] " + "You may only have 1 join sign per arena");
						s.setLine(0, ChatColor.DARK_BLUE + "[MobArena]");
						s.setLine(1, ChatColor.AQUA + "join"); 
						s.setLine(2, ChatColor.DARK_RED + "Incorrect");
						s.setLine(3," ");
						return;
					} else {
						// The lowercased name is used for the MobArena lookup, the map key and the
						// config key alike.
						String arena = s.getLine(2).toLowerCase();
						if(maPlugin.getArenaMaster().getArenaWithName(arena) != null) {
							String arenaStatus = "";
							int playerCount = 0;
							if(!maPlugin.getArenaMaster().getArenaWithName(arena).isEnabled()) {
								arenaStatus = ChatColor.DARK_RED + "DISABLED";
							} else if (maPlugin.getArenaMaster().getArenaWithName(arena).isRunning()) {
								arenaStatus = ChatColor.YELLOW + "INGAME";
								playerCount = maPlugin.getArenaMaster().getArenaWithName(arena).getPlayerCount();
							} else if(maPlugin.getArenaMaster().getArenaWithName(arena).isEnabled() && !maPlugin.getArenaMaster().getArenaWithName(arena).isRunning()) {
								arenaStatus = ChatColor.DARK_GREEN + "WAITING";
								playerCount = maPlugin.getArenaMaster().getArenaWithName(arena).getPlayersInLobby().size();
							}

							s.setLine(0, plugin.signPrefix);
							s.setLine(1, ChatColor.BLACK + s.getLine(2));
							s.setLine(2, arenaStatus);
							s.setLine(3, ChatColor.BLACK + "" + playerCount + "/" + maPlugin.getArenaMaster().getArenaWithName(arena).getMaxPlayers());
							// Recovers the lowercased name from the line just written, giving the
							// same value as arena.
							String line1 = ChatColor.stripColor(s.getLine(1).toLowerCase());
							MobArenaSigns.arenaSigns.put(arena, s.getBlock().getLocation());

							plugin.getSignsConfig().set("Signs.Join." + line1 + ".world", s.getBlock().getWorld().getName());
							// The block coordinates are stored as doubles; loadSignsConfig reads
							// them back with getInt.
							plugin.getSignsConfig().set("Signs.Join." + line1 + ".x", s.getBlock().getLocation().getX());
							plugin.getSignsConfig().set("Signs.Join." + line1 + ".y", s.getBlock().getLocation().getY());
							plugin.getSignsConfig().set("Signs.Join." + line1 + ".z", s.getBlock().getLocation().getZ());
							// Saved at once so the sign is reloaded into the map after a restart.
							plugin.saveSignsConfig();
							p.sendMessage(ChatColor.GREEN + "[MobArena] " + "Arena " + ChatColor.AQUA + line1+ ChatColor.GOLD + " join sign has been set!");
						} else {
							s.setLine(0, ChatColor.DARK_BLUE + "[MobArena]");
							s.setLine(1, ChatColor.AQUA + "join"); 
							s.setLine(2, ChatColor.DARK_RED + "Incorrect");
							p.sendMessage(ChatColor.GREEN + "[MobArena] " + "Incorrect arena name!");
						}
					}
				}
			} else {
				p.sendMessage(ChatColor.GREEN + "[MobArena] " + "You do not have permission to do this");
				// The prefix is overwritten, so this sign never matches the click or break checks.
				s.setLine(0, ChatColor.DARK_RED + "No Permission!");
				s.setLine(1, " ");
				s.setLine(2, " ");
				s.setLine(3, " ");
			}
		}
	}


	//Code to remove MobArena signs
	@EventHandler
	public void onPlayerBreakSign(BlockBreakEvent e) {
		// Events already cancelled by other handlers are ignored.
		if (e.getBlock().getState() instanceof Sign && !e.isCancelled()) {
			Sign s = (Sign) e.getBlock().getState();
			Player p = e.getPlayer();

			if(s.getLine(0).equals(ChatColor.DARK_BLUE + "[MobArena]")) {
				if(p.hasPermission("ma.breaksigns")) {

					String line2 = ChatColor.stripColor(s.getLine(1)).toLowerCase();
					// The break goes ahead even if no config entry matches.
					if(plugin.getSignsConfig().contains("Signs.Join." + line2)) {
						// Setting the section to null deletes the world and x, y and z entries
						// together.
						plugin.getSignsConfig().set("Signs.Join." + line2, null);
						MobArenaSigns.arenaSigns.remove(line2);
						plugin.saveSignsConfig();
						p.sendMessage(ChatColor.GREEN + "[MobArena] " + "You have removed a join sign!");
					}

				} else {
					p.sendMessage(ChatColor.GREEN + "[MobArena] " + "You do not have permission to do this!");
					// Cancelling keeps the sign in the world, so its map and config entries stay
					// valid.
					e.setCancelled(true);
					return;
				}
			}

		}
	}
}
