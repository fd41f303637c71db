/*
 * Tests how TierConfig turns JSON equipment entries into effects grouped by tier, how the category
 * builders read the loaded config, how the weighted pick chooses among effects, and how
 * MinMaxDouble rolls a value. Entries are parsed with Gson, which accepts the unquoted keys and
 * single quotes used here. Two tests replace shared static state (the loader's config, a category
 * in TierConfig.CONFIG) and restore it in finally, so later tests see the original values.
 */
package net.norvinia.tierdrop;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.norvinia.tierdrop.TierConfig.ItemCategory;
import net.norvinia.tierdrop.TierConfig.Tier;
import net.norvinia.tierdrop.TierConfig.TierEffect;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TierConfigTest {
    @BeforeAll
    static void startHost() { assertNotNull(Host.SERVER); }

    private static List<TierDropConfig.TierEquipmentConfig> entries(String json) {
        // The anonymous TypeToken subclass keeps the generic List element type, so Gson builds
        // TierEquipmentConfig objects.
        return new Gson().fromJson(json, new TypeToken<List<TierDropConfig.TierEquipmentConfig>>() {}.getType());
    }

    @Test
    void entryBecomesTierEffectWithItsSlotsAndRanges() {
        // The first entry's "all" attributes apply to every slot and its "head" attributes only to
        // HEAD. The second entry has prefix "Mythic", which the test expects to land under UNIQUE,
        // and a color that is not a hex code, which the test expects to fall back to white,
        // 0xFFFFFF.
        EnumMap<Tier, List<TierEffect>> tiers = TierConfig.createTiersFromConfig(entries(
                "[{prefix:'Rare', color:'#5555FF', chance:[1,2,3], attributes:[{all:['ARMOR',1,2]}, {head:['LUCK',3,4]}]},"
                        + " {prefix:'Mythic', color:'bright', chance:[0,0,0], attributes:[]}]"));
        TierEffect rare = tiers.get(Tier.RARE).get(0);
        assertEquals(0x5555FF, rare.color.getValue());
        assertArrayEquals(new int[]{1, 2, 3}, rare.chances);
        for (EquipmentSlot slot : EquipmentSlot.values()) assertTrue(rare.isCompatibleSlot(slot), slot.name());
        MinMaxDouble luck = rare.getAttributesForSlot(EquipmentSlot.HEAD).get(Attributes.LUCK);
        assertEquals(3, luck.min);
        assertEquals(4, luck.max);
        // LUCK was given only for head, so FEET lacks it, while ARMOR under "all" makes every slot
        // compatible.
        assertFalse(rare.getAttributesForSlot(EquipmentSlot.FEET).containsKey(Attributes.LUCK));
        TierEffect unknown = tiers.get(Tier.UNIQUE).get(0);
        assertEquals("Mythic", unknown.prefixName);
        assertEquals(0xFFFFFF, unknown.color.getValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    void nonEmptyTestListReplacesEveryCategory() throws ReflectiveOperationException {
        TierDropConfig saved = TierDropConfigLoader.config;
        // Only the Test list has an entry; the four category lists are empty, and every builder is
        // still expected to return the Test list's Epic effect.
        TierDropConfigLoader.config = new Gson().fromJson("{TierEquipment:{Test:[{prefix:'Epic', color:'#AA00AA', chance:[1,1,1],"
                + " attributes:[{all:['LUCK',1,2]}]}], Armor:[], Weapon:[], RangeWeapon:[], MiningTool:[]}}", TierDropConfig.class);
        try {
            for (String create : List.of("createArmorTiers", "createWeaponTiers", "createRangeWeaponTiers", "createToolTiers")) {
                // getDeclaredMethod with setAccessible reaches the builders even if they are not
                // public, and invoke(null) calls them as static methods.
                Method method = TierConfig.class.getDeclaredMethod(create);
                method.setAccessible(true);
                assertEquals("Epic", ((Map<Tier, List<TierEffect>>) method.invoke(null)).get(Tier.EPIC).get(0).prefixName, create);
            }
        } finally {
            TierDropConfigLoader.config = saved;
        }
    }

    @Test
    void weightedPickRaisesSmallChancesAndSkipsIncompatibleSlots() {
        EnumMap<Tier, List<TierEffect>> saved = TierConfig.CONFIG.get(ItemCategory.WEAPON);
        TierConfig.CONFIG.put(ItemCategory.WEAPON, TierConfig.createTiersFromConfig(entries(
                "[{prefix:'Common', color:'#FFFFFF', chance:[10,0,0], attributes:[{mainhand:['LUCK',1,2]}]},"
                        + " {prefix:'Rare', color:'#FFFFFF', chance:[25,0,0], attributes:[{mainhand:['LUCK',1,2]}]},"
                        + " {prefix:'Epic', color:'#FFFFFF', chance:[99,0,0], attributes:[{head:['LUCK',1,2]}]}]")));
        try {
            int[] total = new int[1];
            // 10 + 15 is capped at 20, 25 stays 25, and the head-only Epic is never counted.
            TierEffect last = TierConfig.getRandomTierEffect(bound -> (total[0] = bound) - 1, ItemCategory.WEAPON, 1, EquipmentSlot.MAINHAND, 15);
            assertEquals(45, total[0]);
            assertEquals("Rare", last.prefixName);
            // Returning 19, the last point of Common's 0 to 19 share, picks Common.
            assertEquals("Common", TierConfig.getRandomTierEffect(bound -> 19, ItemCategory.WEAPON, 1, EquipmentSlot.MAINHAND, 15).prefixName);
            // At two stars every chance is 0: the first compatible Common effect is given without a roll.
            assertEquals("Common", TierConfig.getRandomTierEffect(null, ItemCategory.WEAPON, 2, EquipmentSlot.MAINHAND, 0).prefixName);
        } finally {
            TierConfig.CONFIG.put(ItemCategory.WEAPON, saved);
        }
    }

    @Test
    void minMaxGivesTheTenthOfTheRangeAboveTheTierCappedAtMax() {
        // At tier t, nextDouble scales between min plus t tenths of the range and min plus t+1
        // tenths, capped at max. For 0 to 10 at tier 3 that gives 3 to 4, and at tier 10 it gives
        // 10 to 11, capped to 10.
        MinMaxDouble range = new MinMaxDouble(0, 10);
        // nextDouble is fixed at 0 here and at 1 below; a real Random never returns 1, so the
        // second hits the top of the span exactly.
        Random low = new Random() {
            @Override
            public double nextDouble() { return 0; }
        };
        Random high = new Random() {
            @Override
            public double nextDouble() { return 1; }
        };
        assertEquals(3, range.getRandom(low, 3), 1e-9);
        assertEquals(4, range.getRandom(high, 3), 1e-9);
        assertEquals(10, range.getRandom(low, 10), 1e-9);
        assertEquals(10, range.getRandom(high, 10), 1e-9);
    }
}
