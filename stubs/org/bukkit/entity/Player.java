/* Stand-in for the Bukkit server API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity {

	private ItemStack itemInHand;
	private final List<String> messages = new ArrayList<String>();

	public Player(Location location) {
		super(location);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/**
	 * This only records the message, whereas Bukkit sends it to the player's client.
	 */
	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
