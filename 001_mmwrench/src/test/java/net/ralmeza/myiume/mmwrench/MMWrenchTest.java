/*
 * Drives the wrench plugin end to end: start() builds a Server over a temporary plugins folder
 * plus target/classes, and run() feeds it console lines and returns only what they printed.
 * start() must come first in each test, since run() and fill() use the server field it sets.
 * Calling start() again reads back the files the previous server wrote.
 */
package net.ralmeza.myiume.mmwrench;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MMWrenchTest {

	/**
	 * What inv prints for the wrench: type, display name and lore list, with the config's & codes
	 * shown as §.
	 */
	private static final String WRENCH = "GOLD_PICKAXE §6Wrench [§bTool, §4Harvest a spawner, one time use only!]";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private Server server;

	private void start() throws Exception {
		server = new Server(plugins.getRoot(), new File("target/classes").toURI().toURL());
	}

	private String run(String... lines) throws Exception {
		server.output.clear();
		for (String line : lines) {
			server.console(line);
		}
		return String.join("\n", server.output);
	}

	private void fill(String player) {
		// Thirty-six items fill every slot of the inventory, so a later /mmwrench finds no room.
		for (int i = 0; i < 36; i++) {
			server.player(player).getInventory().addItem(new ItemStack(Material.GOLD_PICKAXE));
		}
	}

	@Test
	public void enableWritesTheDefaultsAndUsesEditedValuesAsColours() throws Exception {
		start();
		File config = new File(plugins.getRoot(), "MMWrench/config.yml");
		assertEquals("Display-Name: '&6Wrench'\nLore-Line-I: '&bTool'\nLore-Line-II: '&4Harvest a spawner, one time use only!'\n",
				new String(Files.readAllBytes(config.toPath()), "UTF-8"));
		// The file now sets only the name, yet the expected lore is unchanged, so keys absent from
		// the file fall back to defaults.
		Files.write(config.toPath(), "Display-Name: '&aSpanner'\n".getBytes("UTF-8"));
		start();
		assertEquals(WRENCH.replace("§6Wrench", "§aSpanner"), run("alice perm MMWrench.get", "alice /mmwrench", "alice inv"));
	}

	@Test
	public void getGivesTheWrenchToAPlayerWithRoom() throws Exception {
		start();
		// Permissions are lowercased both when granted and when checked, so mmwrench.GET matches.
		assertEquals(WRENCH, run("alice perm mmwrench.GET", "alice /mmwrench", "alice inv"));
		assertEquals("§cYou need to be a player to do this!", run("/mmwrench"));
		assertEquals("[carol] §4You do not have permission to do this!", run("carol /mmwrench", "carol inv"));
		fill("dave");
		assertEquals("[dave] §4Your inventory is full!", run("dave perm MMWrench.get", "dave /mmwrench"));
	}

	@Test
	public void giveHandsTheWrenchToAnOnlinePlayerWithRoom() throws Exception {
		start();
		assertEquals(WRENCH, run("alice inv", "bob perm MMWrench.give", "bob /mmwrench alice", "alice inv"));
		assertEquals("[bob] §4No such player found", run("bob /mmwrench nobody"));
		assertEquals("[carol] §4You do not have permission to do this!", run("carol /mmwrench alice"));
		fill("alice");
		assertEquals("[bob] §4Player inventory is full!", run("bob /mmwrench alice"));
	}

	@Test
	public void onlyTheWrenchHarvestsASpawnerAndIsUsedUp() throws Exception {
		start();
		server.player("bob").setItemInHand(new ItemStack(Material.GOLD_PICKAXE));
		// A plain gold pickaxe has no name or lore, so nothing drops and the pickaxe stays in
		// hand.
		assertEquals("GOLD_PICKAXE null null", run("set 1 64 1 MOB_SPAWNER", "bob break 1 64 1", "bob inv"));
		// The wrench drops a spawner and leaves the hand, so inv prints no item line.
		assertEquals("Dropped MOB_SPAWNER at 1,64,1",
				run("alice perm MMWrench.get", "alice /mmwrench", "set 1 64 1 MOB_SPAWNER", "alice break 1 64 1", "alice inv"));
	}
}
