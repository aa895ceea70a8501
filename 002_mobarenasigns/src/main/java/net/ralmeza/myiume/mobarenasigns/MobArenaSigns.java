/*
 * Once the MobArena plugin is found, this loads settings and a signs.yml file of join-sign
 * positions into the static arenaSigns map. It then registers the sign listener and starts a
 * repeating task that rewrites each mapped sign with its arena's name, status and player count.
 * The listener adds and removes entries in both the map and signs.yml, keyed by the lowercased
 * arena name. onEnable must run setupSignsConfig before loadSignsConfig, because loading reads the
 * YAML that setup prepares. The command handler rejects non-player senders.
 */
package net.ralmeza.myiume.mobarenasigns;

import com.garbagemule.MobArena.MobArena;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

import net.ralmeza.myiume.mobarenasigns.listeners.PlayerListener;
import net.ralmeza.myiume.mobarenasigns.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MobArenaSigns extends JavaPlugin {

	public static MobArenaSigns plugin;
	public Config config;
	private FileConfiguration SignsConfig = null;
	private File customSignsConfig = null;
	public String signPrefix = ChatColor.DARK_BLUE + "[MobArena]";
	public Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Maps each arena name to the block location of its join sign. It is static so the listener
	 * writes to it directly, and tick walks its keys every run.
	 */
	public static HashMap<String, Location> arenaSigns = new HashMap<String, Location>();
	/**
	 * Resolved when the plugin object is constructed rather than in onEnable; tick and the status
	 * lookups use it.
	 */
	private MobArena maPlugin = (MobArena)Bukkit.getServer().getPluginManager().getPlugin("MobArena");

	@Override
	public void onEnable(){
		plugin = this;
		config = new Config(this);

		Plugin mobarena = Bukkit.getPluginManager().getPlugin("MobArena");

		// Returning here comes before any config, listener or ticker setup, so none of them start
		// without MobArena.
		if(mobarena == null) {
			Bukkit.getLogger().severe("[MobArenaSigns] MobArena cannot be found. Disabling plugin");
			getServer().getPluginManager().disablePlugin(plugin);
			return;
		} else {
			Bukkit.getLogger().info("[MobArenaSigns] MobArena has been found. Enabling plugin");
		}

		setupConfig();
		setupSignsConfig();
		loadSignsConfig();
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		ticker();

	}

	public void setupConfig() {
		reloadConfig();
		// With copyDefaults on, keys from the bundled config that are missing on disk are written
		// out by saveConfig.
		getConfig().options().copyDefaults(true);
		config.loadConfig();
		saveConfig();
	}
	
	public void setupSignsConfig() {
		this.reloadSignsConfig();
		this.getSignsConfig().options().copyDefaults(true);
		this.saveSignsConfig();
	}

	//Custom signs config
	public void reloadSignsConfig() {
		if (customSignsConfig == null) {
			// The File is created only on the first call; later reloads reread the same path.
			customSignsConfig = new File(getDataFolder(), "signs.yml");
		}
		SignsConfig = YamlConfiguration.loadConfiguration(customSignsConfig);

		// Look for defaults in the jar
		InputStream defConfigStream = this.getResource("signs.yml");
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			// Values absent from the disk copy fall back to those in the jar's signs.yml.
			SignsConfig.setDefaults(defConfig);
		}
	}

	public FileConfiguration getSignsConfig() {
		if (SignsConfig == null) {
			reloadSignsConfig();
		}
		return SignsConfig;
	}
	
	public void loadSignsConfig() {
		// No Signs.Join section means no signs were ever set, so the map stays empty.
		if (getSignsConfig().getConfigurationSection("Signs.Join") == null) {
			return;
		}

		Set<String> arenas = getSignsConfig().getConfigurationSection("Signs.Join").getKeys(false);
		if (arenas != null) {
			for (String arena : arenas) {
				// A world name that is not loaded gives a null world, and the Location is not
				// stored.
				World world = Bukkit.getWorld ((String) getSignsConfig().get("Signs.Join." + arena + ".world"));
				Location location = new Location(world, getSignsConfig().getInt("Signs.Join." + arena + ".x"), getSignsConfig().getInt("Signs.Join." + arena + ".y"), getSignsConfig().getInt("Signs.Join." + arena + ".z"));
				if (world != null) {
					arenaSigns.put(arena, location);
				}
			}   
		}
	}


	public void saveSignsConfig() {
		// Both fields are set only by reloadSignsConfig, so there is nothing to write before it
		// has run.
		if (SignsConfig == null || customSignsConfig == null) {
			return;
		}
		try {
			getSignsConfig().save(customSignsConfig);
		} catch (IOException ex) {
			logger.info("[MobArena] Couldn't save signs.yml!");
		}
	}

	//Code to update signs
	public void tick() {
		if (arenaSigns != null) {
			for (String arena : arenaSigns.keySet()) {
				// Names that MobArena no longer knows are skipped, and their sign is left as it
				// is.
				if (maPlugin.getArenaMaster().getArenaWithName(arena) != null) {
					String arenaStatus = "";
					int playerCount = 0;
					// A disabled arena shows count 0, a running one its playing count, and an idle
					// enabled one its lobby size; for example, 3 in the lobby with max 10 gives
					// WAITING and 3/10.
					if(!maPlugin.getArenaMaster().getArenaWithName(arena).isEnabled()) {
						arenaStatus = ChatColor.DARK_RED + "DISABLED";
					} else if (maPlugin.getArenaMaster().getArenaWithName(arena).isRunning()) {
						arenaStatus = ChatColor.YELLOW + "INGAME";
						playerCount = maPlugin.getArenaMaster().getArenaWithName(arena).getPlayerCount();
					} else if(maPlugin.getArenaMaster().getArenaWithName(arena).isEnabled() && !maPlugin.getArenaMaster().getArenaWithName(arena).isRunning()) {
						arenaStatus = ChatColor.DARK_GREEN + "WAITING";
						playerCount = maPlugin.getArenaMaster().getArenaWithName(arena).getPlayersInLobby().size();
					}

					// The block may no longer be a sign, so its state is checked before the cast.
					if (arenaSigns.get(arena).getBlock().getState() instanceof Sign) {
						Sign s = (Sign) arenaSigns.get(arena).getBlock().getState();
						s.setLine(1, ChatColor.DARK_RED+arena);
						s.setLine(2, arenaStatus);
						s.setLine(3, playerCount + "/" + maPlugin.getArenaMaster().getArenaWithName(arena).getMaxPlayers());
						s.update(true);
					}
				}
			}
		}
	}

	public void ticker() {
		BukkitRunnable run = new BukkitRunnable() {

			@Override
			public void run() {
				tick();
			}
		};
		// No initial delay and a 20-tick period, so the task runs about once a second at the
		// normal tick rate.
		run.runTaskTimer(plugin, 0L, 20L);
	}

	//MobArenaSigns command
	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You need to be a player to do this!");
			// Returning false makes the server show the command's usage text.
			return false;
		}
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("mobarenasigns")) {
			p.sendMessage(ChatColor.GREEN + "[MobArenaSigns] Plugin made by" + ChatColor.YELLOW + " plugindev!");
			return true;
		}
		return false;
	}
}
