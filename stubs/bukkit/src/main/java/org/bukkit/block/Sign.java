// Stand-in for the Bukkit server.
package org.bukkit.block;

public class Sign {

	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	@Override
	public String toString() {
		return block + " " + String.join("|", lines);
	}

	/**
	 * Ignores force, which in Bukkit restores the type.
	 */
	public void update(boolean force) {
		block.lines = lines.clone();
	}
}
