/* Stand-in for the Bukkit server API. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {

	/** An explosion: where, and how strong. */
	public static class Explosion {
		public final Location location;
		public final float power;

		Explosion(Location location, float power) {
			this.location = location;
			this.power = power;
		}
	}

	private final List<Explosion> explosions = new ArrayList<Explosion>();

	/**
	 * @param location
	 *            where
	 * @param power
	 *            how strong
	 * @return true
	 */
	public boolean createExplosion(Location location, float power) {
		return explosions.add(new Explosion(location, power));
	}

	public List<Explosion> getExplosions() {
		return explosions;
	}
}
