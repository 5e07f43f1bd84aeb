/*
 * Adds lore-based custom bow enchantments to a Bukkit server. When a bow is enchanted at a table,
 * addEnchant may roll one of four effects, and enchantItem writes the effect into the lore as a
 * gray line ending in a Roman-numeral level. When a player shoots, entityShootUsingEnchantedGear
 * reads those lines back, parses the level and tags the projectile with metadata.
 * entityDamagedByArrow then reads that metadata on impact to cause an explosion, a potion effect
 * or a velocity change. The lore prefixes written by enchantItem must match those checked by
 * isCustomEnchant and the shoot handler, or the chain breaks.
 */
package me.taldedex.bow;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class bow extends JavaPlugin implements Listener {

	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Parse roman number to arabic
	 * 
	 * @param string
	 *            roman numeral
	 * @return i, or 0 if not recognised
	 */
	private int parseRomanNumber(String string) {
		int i;
		if (string.equalsIgnoreCase("I")) {
			i = 1;
		} else if (string.equalsIgnoreCase("II")) {
			i = 2;
		} else if (string.equalsIgnoreCase("III")) {
			i = 3;
		} else if (string.equalsIgnoreCase("IV")) {
			i = 4;
		} else if (string.equalsIgnoreCase("V")) {
			i = 5;
		} else if (string.equalsIgnoreCase("VI")) {
			i = 6;
		} else if (string.equalsIgnoreCase("VII")) {
			i = 7;
		} else if (string.equalsIgnoreCase("VIII")) {
			i = 8;
		} else if (string.equalsIgnoreCase("IX")) {
			i = 9;
		} else if (string.equalsIgnoreCase("X")) {
			i = 10;
		} else if (string.equalsIgnoreCase("XI")) {
			i = 11;
		} else if (string.equalsIgnoreCase("XII")) {
			i = 12;
		} else if (string.equalsIgnoreCase("XIII")) {
			i = 13;
		} else if (string.equalsIgnoreCase("XIV")) {
			i = 14;
		} else if (string.equalsIgnoreCase("XV")) {
			i = 15;
		} else if (string.equalsIgnoreCase("XVI")) {
			i = 16;
		} else if (string.equalsIgnoreCase("XVII")) {
			i = 17;
		} else if (string.equalsIgnoreCase("XVIII")) {
			i = 18;
		} else if (string.equalsIgnoreCase("XIX")) {
			i = 19;
		} else if (string.equalsIgnoreCase("XX")) {
			i = 20;
		} else if (string.equalsIgnoreCase("XXI")) {
			i = 21;
		} else if (string.equalsIgnoreCase("XXII")) {
			i = 22;
		} else if (string.equalsIgnoreCase("XXIII")) {
			i = 23;
		} else if (string.equalsIgnoreCase("XXIV")) {
			i = 24;
		} else if (string.equalsIgnoreCase("XXV")) {
			i = 25;
		} else if (string.equalsIgnoreCase("XXVI")) {
			i = 26;
		} else if (string.equalsIgnoreCase("XXVII")) {
			i = 27;
		} else if (string.equalsIgnoreCase("XXVIII")) {
			i = 28;
		} else if (string.equalsIgnoreCase("XXIX")) {
			i = 29;
		} else if (string.equalsIgnoreCase("XXX")) {
			i = 30;
		} else if (string.equalsIgnoreCase("XXXI")) {
			i = 31;
		} else if (string.equalsIgnoreCase("XXXII")) {
			i = 32;
		} else if (string.equalsIgnoreCase("XXXIII")) {
			i = 33;
		} else if (string.equalsIgnoreCase("XXXIV")) {
			i = 34;
		} else if (string.equalsIgnoreCase("XXXV")) {
			i = 35;
		} else if (string.equalsIgnoreCase("XXXVI")) {
			i = 36;
		} else if (string.equalsIgnoreCase("XXXVII")) {
			i = 37;
		} else if (string.equalsIgnoreCase("XXXVIII")) {
			i = 38;
		} else if (string.equalsIgnoreCase("XXXIX")) {
			i = 39;
		} else if (string.equalsIgnoreCase("XL")) {
			i = 40;
		} else if (string.equalsIgnoreCase("XLI")) {
			i = 41;
		} else if (string.equalsIgnoreCase("XLII")) {
			i = 42;
		} else if (string.equalsIgnoreCase("XLIII")) {
			i = 43;
		} else if (string.equalsIgnoreCase("XLIV")) {
			i = 44;
		} else if (string.equalsIgnoreCase("XLV")) {
			i = 45;
		} else if (string.equalsIgnoreCase("XLVI")) {
			i = 46;
		} else if (string.equalsIgnoreCase("XLVII")) {
			i = 47;
		} else if (string.equalsIgnoreCase("XLVIII")) {
			i = 48;
		} else if (string.equalsIgnoreCase("XLIX")) {
			i = 49;
		} else if (string.equalsIgnoreCase("L")) {
			i = 50;
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * LOWEST priority is called first by Bukkit, so the projectile is tagged before later
	 * listeners see the shot.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void entityShootUsingEnchantedGear(EntityShootBowEvent e) {
		// Only players are handled because the bow is read from the shooter's held item.
		if (!(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		// Any material whose name ends in "BOW" qualifies; items without meta or lore cannot carry
		// the gray enchant lines.
		if (p.getItemInHand() != null
				&& p.getItemInHand().getType().name().endsWith("BOW") && p.getItemInHand().hasItemMeta()) {
			if (!p.getItemInHand().getItemMeta().hasLore())
				return;
			// This is only a prefilter, and the loop below rechecks each line on its own.
			if (hasCustomEnchant(p.getItemInHand().getItemMeta().getLore())) {
				// Tag the fired projectile with each custom enchantment found on the bow
				for (String s : p.getItemInHand().getItemMeta().getLore()) {
					if (!isCustomEnchant(s))
						continue;
					// The level is read from the last whitespace-separated token, so "Poisonous
					// III" gives 3 and "Quick shot I" gives 1; an unrecognised token gives 0.
					String[] words = s.split("\\s+");
					int level = parseRomanNumber(words[words.length - 1]);
					// The checks are separate ifs rather than else-ifs, and if two lines share a
					// prefix, the later line's level replaces the earlier one under the same
					// metadata key.
					if (s.startsWith(ChatColor.GRAY + "Poisonous ")) {
						e.getProjectile().setMetadata("poisonous", new FixedMetadataValue(this, level));
					}
					if (s.startsWith(ChatColor.GRAY + "Exploding")) {
						e.getProjectile().setMetadata("isExploding", new FixedMetadataValue(this, level));
					}
					if (s.startsWith(ChatColor.GRAY + "Withering")) {
						e.getProjectile().setMetadata("isWithering", new FixedMetadataValue(this, level));
					}
					if (s.startsWith(ChatColor.GRAY + "Quick shot")) {
						e.getProjectile().setMetadata("isQuick", new FixedMetadataValue(this, level));
						// Set the speed as the arrow leaves the bow: once it has hit, a new speed no longer
						// changes the shot.
						e.getProjectile().setVelocity(p.getEyeLocation().getDirection().multiply(2));
					}
				}
				return;
			}
		}
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void entityDamagedByArrow(EntityDamageByEntityEvent e) {
		// Only arrows are considered, since the shoot handler tagged the arrow entity itself, and
		// only living targets can take effects.
		if (!(e.getDamager() instanceof Arrow))
			return;
		if (!(e.getEntity() instanceof LivingEntity))
			return;
		Arrow a = (Arrow) e.getDamager();
		LivingEntity le = (LivingEntity) e.getEntity();
		// Exactly one effect fires per hit, in this precedence: an arrow tagged both isExploding
		// and poisonous only explodes.
		if (a.hasMetadata("isExploding")) {
			// Power 3.0 is centred on the target's location, so the blast can also hurt nearby
			// entities.
			le.getWorld().createExplosion(le.getLocation(), 3.0f);
		} else if (a.hasMetadata("poisonous")) {
			// Duration 100 ticks is 5 seconds at 20 ticks per second. The stored level is used
			// directly as the amplifier, where 0 means level I, so a level-1 tag gives Poison II.
			// The final false is the ambient flag.
			le.addPotionEffect(new PotionEffect(
					PotionEffectType.POISON, 100, a.getMetadata("poisonous").get(0).asInt(), false));
		} else if (a.hasMetadata("isWithering")) {
			// Wither ignores the stored level and always uses amplifier 1 for 100 ticks.
			le.addPotionEffect(new PotionEffect(
					PotionEffectType.WITHER, 100, 1));
		} else if (a.hasMetadata("isQuick")) {
			// The arrow is re-aimed along the shooter's current gaze at the moment of impact, at
			// speed 2.
			a.setVelocity(a.getShooter().getEyeLocation().getDirection().multiply(2));
		}
	}

	/**
	 * Detect if gear has custom enchantment
	 * 
	 * @param lore
	 *            lore of the item
	 * @return true or false
	 */
	public boolean hasCustomEnchant(List<String> lore) {
		// Returns at the first matching line; an empty lore list gives false.
		for (String s : lore) {
			if (!isCustomEnchant(s))
				continue;
			return true;
		}
		return false;
	}

	/**
	 * Checks if s is custom enchantment
	 * 
	 * @param s
	 *            lore line
	 * @return true if s starts with the gray code and a custom enchantment's name
	 */
	public boolean isCustomEnchant(String s) {
		// Adding ChatColor.GRAY to a string prepends the gray colour code, so a line counts only
		// if it starts with that code followed by one of these names.
		return s.startsWith(ChatColor.GRAY + "Poison ")
				|| s.startsWith(ChatColor.GRAY
						+ "Exploding ")
				|| s.startsWith(ChatColor.GRAY + "Poisonous ")
				|| s.startsWith(ChatColor.GRAY
						+ "Withering")
				|| s.startsWith(ChatColor.GRAY
						+ "Quick shot");
	}

	/**
	 * Default priority, so this runs after LOWEST and LOW listeners of the enchant event.
	 */
	@EventHandler
	public void addEnchant(EnchantItemEvent e) {
		if (e.getItem().getType().name().endsWith("BOW")) {
			// The roll is an integer from 0 to 999. The bands are 1–100 for poisonous (10%),
			// 151–199 for exploding, 301–349 for withering and 351–399 for quick shot (49 values
			// each). Every other roll adds nothing.
			int randomint = (int) (Math.random() * 1000.0);
			if (randomint >= 1 && randomint <= 100) {
				// The level comes from the experience cost: up to 10 gives 1, 11–20 gives 2,
				// exactly 30 gives 4, and any other cost gives 3. For example, a cost of 25 gives
				// 3.
				enchantItem("Poisonous",
						(e.getExpLevelCost() <= 10) ? 1 : ((e.getExpLevelCost() <= 20) ? 2 : ((e.getExpLevelCost() == 30) ? 4 : 3)),
								e.getItem());
				e.getEnchanter()
						.sendMessage(ChatColor.BLUE + "Enchanter> "
								+ ChatColor.GREEN + "Your bow has been enchanted with poisonous!");
			} else if (randomint > 150 && randomint < 200) {
				// The other three effects need a cost of at least 10, so a lower cost within their
				// band adds nothing.
				if (e.getExpLevelCost() >= 10) {
					enchantItem("Exploding", 1, e.getItem());
					e.getEnchanter().sendMessage(
							ChatColor.BLUE + "Enchanter> " + ChatColor.RED
									+ "Your bow has been enchanted with exploding!");
				}
			} else if (randomint > 300 && randomint < 350) {
				if (e.getExpLevelCost() >= 10) {
					enchantItem("Withering", 1, e.getItem());
					e.getEnchanter().sendMessage(
							ChatColor.BLUE + "Enchanter> " + ChatColor.DARK_GRAY
									+ "Your bow has been enchanted with withering!");
				}
			} else if (randomint > 350 && randomint < 400) {
				if (e.getExpLevelCost() >= 10) {
					enchantItem("Quick shot", 1, e.getItem());
					e.getEnchanter().sendMessage(
							ChatColor.BLUE + "Enchanter> " + ChatColor.GOLD
									+ "Your bow has been enchanted with quick shot!");
				}
			}
		}
	}

	private void enchantItem(String enchant, int level, ItemStack item) {
		// Level 0 leaves the item unchanged.
		if (level == 0) {
			return;
		}
		ItemMeta im = item.getItemMeta();
		List<String> lore = im.getLore();
		// Lore holding at least one non-empty line is kept and appended to. Lore that is missing
		// or made only of null or empty lines is replaced by a single new line, dropping the
		// blanks.
		if (lore != null && !isEmpty(lore)) {
			// An existing line with the same name blocks a second copy, so a re-enchant never
			// changes an earlier level.
			if (!containsEnchant(enchant, item)) {
				lore.add(ChatColor.GRAY + enchant + " " + getRomanNumber(level));
			}
			im.setLore(lore);
		} else {
			List<String> newLore = new ArrayList<String>();
			newLore.add(ChatColor.GRAY + enchant + " " + getRomanNumber(level));
			im.setLore(newLore);
		}
		// Bukkit hands out a copy of the item meta, so the lore changes only reach the item
		// through this setItemMeta call.
		item.setItemMeta(im);
	}

	/**
	 * Returns if item has enchantment
	 * 
	 * @param enchant
	 *            enchantment name
	 * @param item
	 *            item to check
	 * @return true if a lore line starts with the gray code and the enchantment name
	 */
	private boolean containsEnchant(String enchant, ItemStack item) {
		// This is a prefix match, so a line such as "Quick shot II" counts as containing "Quick
		// shot".
		for (String s : item.getItemMeta().getLore()) {
			if (s.startsWith(ChatColor.GRAY + enchant)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param level
	 *            level from 1 to 50
	 * @return string, or null if out of range
	 */
	private String getRomanNumber(int level) {
		// Inverse of parseRomanNumber for 1 to 50. addEnchant only passes levels 1 to 4, and a
		// level outside the range yields null, which string concatenation would render as the text
		// "null".
		String string;
		if (level == 1) {
			string = "I";
		} else if (level == 2) {
			string = "II";
		} else if (level == 3) {
			string = "III";
		} else if (level == 4) {
			string = "IV";
		} else if (level == 5) {
			string = "V";
		} else if (level == 6) {
			string = "VI";
		} else if (level == 7) {
			string = "VII";
		} else if (level == 8) {
			string = "VIII";
		} else if (level == 9) {
			string = "IX";
		} else if (level == 10) {
			string = "X";
		} else if (level == 11) {
			string = "XI";
		} else if (level == 12) {
			string = "XII";
		} else if (level == 13) {
			string = "XIII";
		} else if (level == 14) {
			string = "XIV";
		} else if (level == 15) {
			string = "XV";
		} else if (level == 16) {
			string = "XVI";
		} else if (level == 17) {
			string = "XVII";
		} else if (level == 18) {
			string = "XVIII";
		} else if (level == 19) {
			string = "XIX";
		} else if (level == 20) {
			string = "XX";
		} else if (level == 21) {
			string = "XXI";
		} else if (level == 22) {
			string = "XXII";
		} else if (level == 23) {
			string = "XXIII";
		} else if (level == 24) {
			string = "XXIV";
		} else if (level == 25) {
			string = "XXV";
		} else if (level == 26) {
			string = "XXVI";
		} else if (level == 27) {
			string = "XXVII";
		} else if (level == 28) {
			string = "XXVIII";
		} else if (level == 29) {
			string = "XXIX";
		} else if (level == 30) {
			string = "XXX";
		} else if (level == 31) {
			string = "XXXI";
		} else if (level == 32) {
			string = "XXXII";
		} else if (level == 33) {
			string = "XXXIII";
		} else if (level == 34) {
			string = "XXXIV";
		} else if (level == 35) {
			string = "XXXV";
		} else if (level == 36) {
			string = "XXXVI";
		} else if (level == 37) {
			string = "XXXVII";
		} else if (level == 38) {
			string = "XXXVIII";
		} else if (level == 39) {
			string = "XXXIX";
		} else if (level == 40) {
			string = "XL";
		} else if (level == 41) {
			string = "XLI";
		} else if (level == 42) {
			string = "XLII";
		} else if (level == 43) {
			string = "XLIII";
		} else if (level == 44) {
			string = "XLIV";
		} else if (level == 45) {
			string = "XLV";
		} else if (level == 46) {
			string = "XLVI";
		} else if (level == 47) {
			string = "XLVII";
		} else if (level == 48) {
			string = "XLVIII";
		} else if (level == 49) {
			string = "XLIX";
		} else if (level == 50) {
			string = "L";
		} else {
			string = null;
		}
		return string;
	}

	/**
	 * @param lore
	 *            lore of the item
	 * @return true if every line is empty or null
	 */
	private boolean isEmpty(List<String> lore) {
		// Null and empty strings both count as empty, and an empty list returns true.
		for (String s : lore) {
			if (s != null && !s.isEmpty())
				return false;
		}
		return true;
	}
}
