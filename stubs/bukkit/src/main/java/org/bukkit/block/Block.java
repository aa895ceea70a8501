// Stand-in for the Bukkit server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final Location location;
	private Material type = Material.AIR;
	String[] lines = {"", "", "", ""};

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		lines = new String[] {"", "", "", ""};
	}

	/**
	 * Non-sign blocks return themselves, not a BlockState snapshot.
	 */
	public Object getState() {
		return type == Material.SIGN_POST ? new Sign(this) : this;
	}

	@Override
	public String toString() {
		return type.toString();
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
