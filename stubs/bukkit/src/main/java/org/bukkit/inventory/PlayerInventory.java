// Stand-in for the Bukkit server.
package org.bukkit.inventory;

public class PlayerInventory {

	public final ItemStack[] contents = new ItemStack[36];

	public int firstEmpty() {
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Discards when full; Bukkit returns leftovers.
	 */
	public void addItem(ItemStack item) {
		int slot = firstEmpty();
		if (slot != -1) {
			contents[slot] = item;
		}
	}
}
