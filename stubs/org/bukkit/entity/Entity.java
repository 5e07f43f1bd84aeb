/* Stand-in for the Bukkit server API. */
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {

	private final Location location;
	private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<String, List<FixedMetadataValue>>();
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		// This replaces every value under the key and ignores the owner, whereas Bukkit keeps one
		// value per owning plug-in.
		metadata.put(key, Collections.singletonList(value));
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	/**
	 * @param key
	 *            metadata key
	 * @return the values under key, empty if none
	 */
	public List<FixedMetadataValue> getMetadata(String key) {
		List<FixedMetadataValue> values = metadata.get(key);
		return values == null ? Collections.<FixedMetadataValue> emptyList() : values;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public Vector getVelocity() {
		return velocity;
	}
}
