/* Stand-in for the Bukkit server API. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * @return a copy of the item's meta, or a fresh one if it has none
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	/**
	 * @param meta
	 *            copied onto the item
	 */
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}
}
