/* Stand-in for the Bukkit server API. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(Location location) {
		super(location);
	}

	/**
	 * @param effect
	 *            replaces any effect of its type
	 * @return true
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	/**
	 * @return the entity's location: eye height is not modelled
	 */
	public Location getEyeLocation() {
		return getLocation();
	}
}
