// Stand-in for the Bukkit server; the first inventory slot is the hand.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public final Set<String> permissions = new HashSet<>();
	public GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/**
	 * Only granted names count; Bukkit also grants by op status and plugin.yml defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.contents[0] == null ? new ItemStack(Material.AIR) : inventory.contents[0];
	}

	public void setItemInHand(ItemStack item) {
		inventory.contents[0] = item;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void performCommand(String command) {
		Bukkit.getServer().dispatch(this, command);
	}
}
