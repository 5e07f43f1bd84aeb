/*
 * Tests the bow plug-in by loading it into a fresh example server before each test and firing
 * enchant, shoot and damage events through that server's plugin manager. Enchanting tests repeat
 * each event 400 times on new bows and check the lore lines and chat messages that come out.
 * Shooting tests put a bow with chosen lore in the player's hand and read the arrow's metadata and
 * velocity. Hit tests then damage a new target with that arrow and read the world's explosions and
 * the target's potion effects.
 */
package me.taldedex.bow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.junit.Before;
import org.junit.Test;

import server.ExampleServer;

/** Each test loads the plug-in as the server does (plugin.yml, onEnable) on a fresh server. */
public class BowTest {

	/**
	 * Held as the plug-in's own class so the lore checks can be called directly.
	 */
	private bow plugin;
	/**
	 * Events are delivered through this manager.
	 */
	private PluginManager server;
	/**
	 * JUnit creates a new instance for each test method, so the world's explosion list and the
	 * player's messages start empty in every test.
	 */
	private World world = new World();
	/**
	 * Yaw 90 with pitch 0 faces -x, giving direction (-1, 0, about 0), which is why the quick-shot
	 * assertions expect an x velocity of -2.
	 */
	private Player player = new Player(new Location(world, 0, 64, 0, 90, 0));

	@Before
	public void load() throws Exception {
		// load installs a new Server before enabling the plug-in, so listeners registered by
		// earlier tests get no events.
		plugin = (bow) ExampleServer.load();
		// Must run after load, because load replaces the server that getServer returns.
		server = Bukkit.getServer().getPluginManager();
	}

	/**
	 * With no arguments the stub's setLore stores no lore, so the bow has meta but no lore lines.
	 */
	private ItemStack bow(String... lore) {
		ItemStack bow = new ItemStack(Material.BOW);
		ItemMeta meta = bow.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		bow.setItemMeta(meta);
		return bow;
	}

	/**
	 * Rolls 400 new bows so that every random outcome is very likely to appear at least once, and
	 * collects lore only from bows that gained meta.
	 */
	private Set<String> rolled(int cost) {
		Set<String> lines = new HashSet<String>();
		for (int i = 0; i < 400; i++) {
			ItemStack bow = new ItemStack(Material.BOW);
			// The listener changes the bow in place, which is why hasItemMeta is read afterwards.
			server.callEvent(new EnchantItemEvent(player, bow, cost));
			if (bow.hasItemMeta())
				lines.addAll(bow.getItemMeta().getLore());
		}
		return lines;
	}

	private Arrow shoot(String... lore) {
		// The bow must be in hand before the shoot event, because its lore is what gets copied
		// onto the arrow.
		player.setItemInHand(bow(lore));
		Arrow arrow = new Arrow(player.getLocation(), player);
		server.callEvent(new EntityShootBowEvent(player, arrow));
		return arrow;
	}

	private LivingEntity hit(Arrow arrow) {
		LivingEntity target = new LivingEntity(new Location(world, 5, 64, 5, 0, 0));
		server.callEvent(new EntityDamageByEntityEvent(arrow, target));
		return target;
	}

	@Test
	public void enchantingAtCost30WritesOneLineAndItsMessage() {
		Map<String, String> messages = new HashMap<String, String>();
		messages.put("§7Poisonous IV", "§9Enchanter> §aYour bow has been enchanted with poisonous!");
		messages.put("§7Exploding I", "§9Enchanter> §cYour bow has been enchanted with exploding!");
		messages.put("§7Withering I", "§9Enchanter> §8Your bow has been enchanted with withering!");
		messages.put("§7Quick shot I", "§9Enchanter> §6Your bow has been enchanted with quick shot!");
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 400; i++) {
			ItemStack bow = new ItemStack(Material.BOW);
			// The count taken before the event lets subList pick out only the message this enchant
			// sent.
			int sent = player.getMessages().size();
			server.callEvent(new EnchantItemEvent(player, bow, 30));
			if (!bow.hasItemMeta()) {
				assertEquals(sent, player.getMessages().size());
				continue;
			}
			List<String> lore = bow.getItemMeta().getLore();
			assertEquals(1, lore.size());
			// A lore line missing from the map gives a null message, and the assertion then fails.
			assertEquals(Arrays.asList(messages.get(lore.get(0))), player.getMessages().subList(sent, sent + 1));
			seen.add(lore.get(0));
		}
		// Requires all four outcomes to appear across the 400 rolls at cost 30.
		assertEquals(messages.keySet(), seen);
	}

	@Test
	public void costDecidesPoisonousLevelAndBelow10OnlyPoisonous() {
		// Below cost 10 the only line ever written is Poisonous I.
		assertEquals(Collections.singleton("§7Poisonous I"), rolled(9));
		assertTrue(rolled(10).contains("§7Poisonous I"));
		assertTrue(rolled(20).contains("§7Poisonous II"));
		assertTrue(rolled(31).contains("§7Poisonous III"));
	}

	@Test
	public void nonBowsAndEnchantmentsAlreadyThereGetNothing() {
		ItemStack stick = new ItemStack(Material.STICK);
		// This bow already has Poisonous I, so repeated enchants must not add a second Poisonous
		// line, although other lines may be added.
		ItemStack poisoned = bow("§7Poisonous I");
		for (int i = 0; i < 400; i++) {
			server.callEvent(new EnchantItemEvent(player, stick, 30));
			server.callEvent(new EnchantItemEvent(player, poisoned, 30));
		}
		assertFalse(stick.hasItemMeta());
		List<String> lore = poisoned.getItemMeta().getLore();
		assertEquals("§7Poisonous I", lore.get(0));
		for (String line : lore.subList(1, lore.size()))
			assertFalse(line.contains("Poisonous"));
	}

	@Test
	public void shootingTagsTheArrowWithTheBowsEnchantments() {
		Arrow arrow = shoot("§7Poisonous III", "§7Exploding I", "§7Quick shot I");
		assertEquals(3, arrow.getMetadata("poisonous").get(0).asInt());
		assertTrue(arrow.hasMetadata("isExploding"));
		assertEquals(1, arrow.getMetadata("isQuick").get(0).asInt());
		// The arrow's velocity becomes -2 along x, which is twice the player's facing direction.
		assertEquals(-2, arrow.getVelocity().getX(), 1e-9);
		assertFalse(arrow.hasMetadata("isWithering"));
	}

	@Test
	public void nonPlayersAndBowsWithoutLoreTagNothing() {
		Arrow arrow = new Arrow(player.getLocation(), player);
		// The same arrow is shot first by a non-player, then from a bow without lore, and neither
		// shot may tag it.
		server.callEvent(new EntityShootBowEvent(new LivingEntity(player.getLocation()), arrow));
		player.setItemInHand(bow());
		server.callEvent(new EntityShootBowEvent(player, arrow));
		for (String key : new String[] { "poisonous", "isExploding", "isWithering", "isQuick" })
			assertFalse(arrow.hasMetadata(key));
	}

	@Test
	public void eachHitEffect() {
		LivingEntity target = hit(shoot("§7Exploding I"));
		// The explosion must use the target's own Location object.
		assertSame(target.getLocation(), world.getExplosions().get(0).location);
		assertEquals(3.0f, world.getExplosions().get(0).power, 0);

		assertEquals("[POISON for 100 ticks at amplifier 2]", hit(shoot("§7Poisonous II")).getActivePotionEffects().toString());
		assertEquals("[WITHER for 100 ticks at amplifier 1]", hit(shoot("§7Withering I")).getActivePotionEffects().toString());

		Arrow quick = shoot("§7Quick shot I");
		hit(quick);
		assertEquals(-2, quick.getVelocity().getX(), 1e-9);
		// After the hit, the quick arrow still moves only along -x.
		assertEquals(0, quick.getVelocity().getY() + quick.getVelocity().getZ(), 1e-9);
	}

	@Test
	public void explodingWinsAndOnlyArrowsHaveEffects() {
		// When both Exploding and Poisonous are on the bow, only the explosion happens.
		LivingEntity target = hit(shoot("§7Poisonous II", "§7Exploding I"));
		assertEquals(1, world.getExplosions().size());
		assertTrue(target.getActivePotionEffects().isEmpty());
		// The player as a direct damager is not an arrow, so it adds no explosion or effect.
		server.callEvent(new EntityDamageByEntityEvent(player, target));
		assertEquals(1, world.getExplosions().size());
		assertTrue(target.getActivePotionEffects().isEmpty());
	}

	@Test
	public void loreCheckNeedsTheGrayCode() {
		for (String name : new String[] { "Poisonous III", "Exploding I", "Withering I", "Quick shot I" }) {
			// A name matches only with the gray code prefix; the same text without it is rejected.
			assertTrue(plugin.isCustomEnchant("§7" + name));
			assertFalse(plugin.isCustomEnchant(name));
		}
		// One matching line is enough, and an empty list never matches.
		assertTrue(plugin.hasCustomEnchant(Arrays.asList("a bow", "§7Withering I")));
		assertFalse(plugin.hasCustomEnchant(Arrays.asList("Withering I")));
		assertFalse(plugin.hasCustomEnchant(Collections.<String> emptyList()));
	}
}
