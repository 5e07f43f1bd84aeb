/* Stand-in for the Bukkit server API. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {

	private List<String> lore;

	public boolean hasLore() {
		return lore != null;
	}

	/**
	 * @return a copy of the lore, or null if there is none
	 */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	/**
	 * @param lore
	 *            copied; null or empty removes the lore
	 */
	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
	}

	/**
	 * @return a copy of this meta
	 */
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.lore = lore;
		return copy;
	}
}
