/*
 * Tests the sign plugin through the console-driven Server, started with or without the MobArena
 * classes. Each test runs console lines such as perm, sign, click, break and show, then compares
 * the printed text, and some read signs.yml back. Signs change on a repeating task, so
 * showASecondLater runs ticks before reading one.
 */
package net.ralmeza.myiume.mobarenasigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbagemule.MobArena.MobArena;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MobArenaSignsTest {

	/**
	 * Sign text is split at |, so this writes [MobArena], join, default and an empty fourth line.
	 */
	private static final String JOIN = "alice sign 5 64 5 [MobArena]|join|default|";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private Server server;

	private void start(boolean withMobArena) throws Exception {
		URL classes = new File("target/classes").toURI().toURL();
		server = withMobArena ? new Server(plugins.getRoot(), MobArena.class.getProtectionDomain().getCodeSource().getLocation(), classes)
				: new Server(plugins.getRoot(), classes);
	}

	private String run(String... lines) throws Exception {
		server.output.clear();
		for (String line : lines) {
			server.console(line);
		}
		return String.join("\n", server.output);
	}

	private String showASecondLater(String at) throws Exception {
		// Twenty ticks run any task whose period is twenty or less at least once, once its delay
		// has passed.
		for (int tick = 0; tick < 20; tick++) {
			server.tick();
		}
		return run("show " + at);
	}

	private boolean saved(String arena) {
		return YamlConfiguration.loadConfiguration(new File(plugins.getRoot(), "MobArenaSigns/signs.yml")).contains("Signs.Join." + arena);
	}

	@Test
	public void withoutMobArenaThePluginDisablesItself() throws Exception {
		start(false);
		// Without MobArena the command is unknown, the sign keeps its typed text, and no task is
		// left scheduled.
		assertEquals("[alice] Unknown command\nSIGN_POST [MobArena]|join|default|", run("alice perm ma.setsigns", "alice /mobarenasigns", JOIN, "show 5 64 5"));
		assertTrue(server.tasks.isEmpty());
	}

	@Test
	public void aJoinSignIsSavedAndUpdatedEverySecondAlsoAfterARestart() throws Exception {
		new File(plugins.getRoot(), "MobArena").mkdir();
		// A disabled arena for four players, which the sign at 1 64 1 names as Shut.
		Files.write(new File(plugins.getRoot(), "MobArena/config.yml").toPath(), "arenas: {shut: {enabled: false, max-players: 4}}".getBytes());
		start(true);
		assertTrue(new File(plugins.getRoot(), "MobArenaSigns/config.yml").exists());
		assertEquals("[alice] §a[MobArena] Arena §bdefault§6 join sign has been set!\nSIGN_POST §1[MobArena]|§0default|§2WAITING|§00/10",
				run("alice perm ma.setsigns", JOIN, "show 5 64 5"));
		assertTrue(saved("default"));
		run("alice sign 1 64 1 [MobArena]|join|Shut|");
		assertEquals("SIGN_POST §1[MobArena]|§4shut|§4DISABLED|0/4", showASecondLater("1 64 1"));
		// The printed line shows that the click made bob run the MobArena join command for
		// default.
		assertEquals("[bob] Arena default: join", run("bob click 5 64 5"));
		assertEquals("SIGN_POST §1[MobArena]|§4default|§2WAITING|1/10", showASecondLater("5 64 5"));
		run("/ma start default");
		assertEquals("SIGN_POST §1[MobArena]|§4default|§eINGAME|1/10", showASecondLater("5 64 5"));

		File signs = new File(plugins.getRoot(), "MobArenaSigns/signs.yml");
		// Points the saved entry at x 1 to a world named nether, which Bukkit.getWorld does not
		// know, then restarts.
		Files.write(signs.toPath(), new String(Files.readAllBytes(signs.toPath())).replaceFirst("world(\\s+x: 1)", "nether$1").getBytes());
		start(true);
		// The new Server has fresh blocks, so the sign block must be placed again.
		run("set 5 64 5 SIGN_POST");
		assertEquals("SIGN_POST |§4default|§2WAITING|0/10", showASecondLater("5 64 5"));
	}

	@Test
	public void signCreationErrorsMarkTheSign() throws Exception {
		start(true);
		assertEquals("[alice] §a[MobArena] You do not have permission to do this\nSIGN_POST §4No Permission!| | | ", run(JOIN, "show 5 64 5"));
		run("alice perm ma.setsigns");
		// A lower-case header still counts, but leave is not a known sign kind.
		assertEquals("[alice] §a[MobArena] Incorrect usage! please specify join/stats/top/autojoin\nSIGN_POST §1[MobArena]|§4Incorrect| | ",
				run("alice sign 5 64 5 [mobarena]|leave|default|", "show 5 64 5"));
		assertEquals("[alice] §a[MobArena] Incorrect arena name!\nSIGN_POST §1[MobArena]|§bjoin|§4Incorrect|",
				run("alice sign 5 64 5 [MobArena]|join||", "show 5 64 5"));
		assertEquals("[alice] §a[MobArena] Incorrect arena name!\nSIGN_POST §1[MobArena]|§bjoin|§4Incorrect|",
				run("alice sign 5 64 5 [MobArena]|join|nowhere|", "show 5 64 5"));
		run(JOIN);
		// DEFAULT names the same arena ignoring case, so it is refused as a second join sign.
		assertEquals("[alice] §a[MobArena] You may only have 1 join sign per arena\nSIGN_POST §1[MobArena]|§bjoin|§4Incorrect| ",
				run("alice sign 6 64 5 [MobArena]|join|DEFAULT|", "show 6 64 5"));
	}

	@Test
	public void onlySurvivalPlayersWithEmptyHandsJoinByClicking() throws Exception {
		start(true);
		run("alice perm ma.setsigns", JOIN);
		server.player("carol").setItemInHand(new ItemStack(Material.GOLD_PICKAXE));
		// Only carol's message appears: bob's click in creative prints nothing, and carol is
		// refused for her pickaxe.
		assertEquals("[carol] §a[MobArena] You cannot do that with an item in hand!", run("bob creative", "bob click 5 64 5", "carol click 5 64 5"));
	}

	@Test
	public void onlyBreakSignsRemovesAJoinSign() throws Exception {
		start(true);
		run("alice perm ma.setsigns", JOIN);
		// Without ma.breaksigns the break is cancelled, so the sign keeps its text.
		assertEquals("[bob] §a[MobArena] You do not have permission to do this!\nSIGN_POST §1[MobArena]|§0default|§2WAITING|§00/10",
				run("bob break 5 64 5", "show 5 64 5"));
		assertEquals("[alice] §a[MobArena] You have removed a join sign!\nAIR", run("alice perm ma.breaksigns", "alice break 5 64 5", "show 5 64 5"));
		assertTrue(!saved("default"));
		run("set 5 64 5 SIGN_POST");
		// A new sign there stays blank, so the removed one is no longer redrawn.
		assertEquals("SIGN_POST |||", showASecondLater("5 64 5"));
	}

	@Test
	public void theCommandGivesTheCreditToPlayersOnly() throws Exception {
		start(true);
		// Players get the credit and the console an error, and the command name matches in any
		// case.
		assertEquals("[alice] §a[MobArenaSigns] Plugin made by§e plugindev!\n§cYou need to be a player to do this!",
				run("alice /mobarenasigns", "/MobArenaSigns"));
	}
}
