// Stand-in for the Bukkit server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * Rescheduling resets it; Bukkit throws.
	 */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().tasks.put(this, new long[] {delay, period});
	}
}
