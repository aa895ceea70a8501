// Stand-in for the Bukkit server: loads the plugins, runs their commands, events and ticks, reads a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	public final List<String> output = new ArrayList<>();
	public final File pluginsFolder;

	public Server(File pluginsFolder, URL... classFolders) throws Exception {
		// Each new Server replaces the one Bukkit hands out; Bukkit's own setServer refuses a
		// second server.
		Bukkit.server = this;
		this.pluginsFolder = pluginsFolder;
		List<URL> sources = new ArrayList<>(Arrays.asList(classFolders));
		for (File jar : pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
			sources.add(jar.toURI().toURL());
		}
		// One class loader for all plugins; their own classes come first, so that each server builds them afresh.
		ClassLoader loader = new URLClassLoader(sources.toArray(new URL[0]), Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, YamlConfiguration> waiting = new LinkedHashMap<>();
		for (URL source : sources) {
			YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
					new URLClassLoader(new URL[] {source}, null).getResourceAsStream("plugin.yml"), "UTF-8"));
			waiting.put(description.getString("name"), description);
		}
		// Each plugin comes after those it names in depend or softdepend, and is registered once built.
		while (!waiting.isEmpty()) {
			// A plugin whose depend is not installed still loads here, whereas Bukkit refuses to
			// load it.
			String name = waiting.keySet().stream().filter(candidate -> {
				List<String> needs = new ArrayList<>(waiting.get(candidate).getStringList("depend"));
				needs.addAll(waiting.get(candidate).getStringList("softdepend"));
				return needs.stream().noneMatch(waiting::containsKey);
			}).findFirst().orElse(waiting.keySet().iterator().next());
			YamlConfiguration description = waiting.remove(name);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
			pluginManager.plugins.put(name, plugin);
			// Only the command names in plugin.yml are registered; Bukkit also registers their
			// aliases.
			for (String command : description.getConfigurationSection("commands").getKeys(false)) {
				pluginManager.commands.put(command.toLowerCase(), plugin);
			}
		}
		for (JavaPlugin plugin : new ArrayList<>(pluginManager.plugins.values())) {
			plugin.onEnable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void print(String line) {
		System.out.println(line);
		output.add(line);
	}

	public Player player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		JavaPlugin plugin = pluginManager.commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else {
			// onCommand's result is ignored, so no usage text is sent as Bukkit does on false.
			plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void tick() {
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			if (task.getValue()[0]-- <= 0) {
				task.getValue()[0] = task.getValue()[1] - 1;
				task.getKey().run();
			}
		}
	}

	public void console(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 6);
		if (line.startsWith("/")) {
			dispatch(this::print, line.substring(1));
		} else if (words[0].equals("set")) {
			block(words, 1).setType(Material.valueOf(words[4]));
		} else if (words[0].equals("show")) {
			print(block(words, 1).getState().toString());
		} else if (words[1].startsWith("/")) {
			player(words[0]).performCommand(line.substring(words[0].length() + 2));
		} else if (words[1].equals("perm")) {
			player(words[0]).permissions.add(words[2].toLowerCase());
		} else if (words[1].equals("creative")) {
			player(words[0]).gameMode = GameMode.CREATIVE;
		} else if (words[1].equals("inv")) {
			for (ItemStack item : player(words[0]).getInventory().contents) {
				if (item != null) {
					print(item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
				}
			}
		} else if (words[1].equals("click")) {
			pluginManager.callEvent(new PlayerInteractEvent(player(words[0]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
		} else if (words[1].equals("break")) {
			BlockBreakEvent event = new BlockBreakEvent(block(words, 2), player(words[0]));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				event.getBlock().setType(Material.AIR);
			}
		} else if (words[1].equals("sign")) {
			block(words, 2).setType(Material.SIGN_POST);
			SignChangeEvent event = new SignChangeEvent(block(words, 2), player(words[0]), Arrays.copyOf((words[5] + "|||").split("\\|", -1), 4));
			pluginManager.callEvent(event);
			Sign sign = (Sign) event.getBlock().getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update(true);
		}
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("plugins"));
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		String end = new String(); // this very object, which no line read is
		new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add(end);
		}).start();
		for (long next = System.currentTimeMillis();;) {
			String line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			try {
				if (line == end) {
					return;
				} else if (line != null) {
					server.console(line);
				}
				if (System.currentTimeMillis() >= next) {
					next += 50;
					server.tick();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
