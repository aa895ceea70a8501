// Stand-in for the Bukkit server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(new Location(this, x, y, z)));
	}

	/**
	 * Only prints a line; Bukkit spawns the item in the world.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getServer().print("Dropped " + item.getType() + " at " + (int) location.getX() + "," + (int) location.getY() + "," + (int) location.getZ());
	}
}
