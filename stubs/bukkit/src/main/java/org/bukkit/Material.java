// Stand-in for the Bukkit server.
package org.bukkit;

public enum Material {
	AIR, GOLD_PICKAXE, MOB_SPAWNER, SIGN_POST
}
