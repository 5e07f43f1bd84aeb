/* Stand-in for the Bukkit server API. */
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

	private final Object value;

	/**
	 * @param owner
	 *            the plug-in that sets the value
	 * @param value
	 *            the value kept
	 */
	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.value = value;
	}

	/**
	 * @return the value as a whole number
	 */
	public int asInt() {
		return ((Number) value).intValue();
	}
}
