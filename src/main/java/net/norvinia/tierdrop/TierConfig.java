/*
 * Builds one table from item category to tier to the tier effects listed in the mod's config, then
 * draws effects from it and maps effects back to tiers. The static block fills CONFIG through the
 * create*Tiers methods, and each one passes a config list to createTiersFromConfig. That method
 * turns each entry's colour, per-star chances and per-slot attribute ranges into a TierEffect.
 * getRandomTierEffect draws a weighted effect for a category, star count and slot, and
 * getTierBySlotAttributes finds the tier an effect belongs to. CONFIG reads
 * TierDropConfigLoader.config when this class is first initialized, so the config must already be
 * loaded by then.
 */
package net.norvinia.tierdrop;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class TierConfig {

    public enum ItemCategory {
        ARMOR, WEAPON, MININGTOOL, RANGE_WEAPON
    }

    // If adding new item classification: add the corresponding loading method and increase ItemCategory

    public enum Tier {
        /**
         * getTier maps no name to MAGIC, so tables built from config never fill that key. The
         * order of these constants also sets the order in which getRandomTierEffect gathers
         * candidates.
         */
        COMMON, UNCOMMON, RARE, EPIC, UNIQUE, LEGENDARY, MAGIC
    }

    public static class TierEffect {
        public final String prefixName;
        public final TextColor color;
        /**
         * Indexed by star minus one, so a 1-star roll reads chances[0]. Entries built from config
         * always have exactly three values.
         */
        public final int[] chances; // 1, 2, 3 star chance

        /**
         * Holds one min/max range per attribute for each slot. A slot appears here only after a
         * non-null attribute has been added for it.
         */
        private final Map<EquipmentSlot, Map<Holder<Attribute>, MinMaxDouble>> slotAttributes = new EnumMap<>(EquipmentSlot.class);
        private final List<MobEffectInstance> statusEffects = new ArrayList<>();
        // --- Status Effect ---
        private String statusEffectTrigger = "";
        /**
         * These defaults stay in place unless the matching add* setter is called; nothing in this
         * class calls those setters.
         */
        private int statusEffectTriggerChance = 30;
        private int statusEffectDuration = 5;
        private String statusEffectTarget = "";
        private String statusEffectName = "";
        private String statusEffectDescription = "";

        public TierEffect(String prefixName, TextColor color, int... chances) {
            this.prefixName = prefixName;
            this.color = color;
            this.chances = chances;
        }

        /**
         * A null attribute, which getAttributeByName returns for an unknown name, is dropped
         * before the slot key is created. Adding the same attribute again to a slot replaces its
         * earlier range.
         */
        public void addAttribute(EquipmentSlot slot, Holder<Attribute> attribute, double min, double max) {
            if (attribute == null) return;
            slotAttributes.computeIfAbsent(slot, k -> new HashMap<>()).put(attribute, new MinMaxDouble(min, max));
        }

        public void addStatusEffect(Holder<MobEffect> effect, int amplifier) {
            // The amplifier is taken as 1-based, so 1 becomes vanilla amplifier 0. The duration of
            // Integer.MAX_VALUE makes the effect effectively permanent, and the flags mark it
            // ambient with no visible particles.
            statusEffects.add(new MobEffectInstance(effect, Integer.MAX_VALUE, amplifier - 1, true, false));
        }

        public void addStatusEffectTrigger(String trigger) { statusEffectTrigger = trigger; }

        public void addStatusEffectTarget(String target) { statusEffectTarget = target; }

        public void addStatusEffectTriggerChance(int triggerChance) { statusEffectTriggerChance = triggerChance; }

        public void addStatusEffectDuration(int statusEffectDuration) { this.statusEffectDuration = statusEffectDuration; }

        public void addStatusEffectName(String statusEffectName) { this.statusEffectName = statusEffectName; }

        public void addStatusEffectDescription(String statusEffectDescription) { this.statusEffectDescription = statusEffectDescription; }

        /**
         * Returns an empty map for a missing slot, so the equality check in
         * getTierBySlotAttributes never compares against null.
         */
        public Map<Holder<Attribute>, MinMaxDouble> getAttributesForSlot(EquipmentSlot slot) { return slotAttributes.getOrDefault(slot, Collections.emptyMap()); }

        /**
         * Returns the live list, so a caller that modifies it changes the shared CONFIG entry.
         */
        public List<MobEffectInstance> getStatusEffects() { return statusEffects; }
        public String getStatusEffectName() { return statusEffectName; }
        public String getStatusEffectTrigger() { return statusEffectTrigger; }
        public String getStatusEffectTarget() { return statusEffectTarget; }
        public int getStatusEffectTriggerChance() { return statusEffectTriggerChance; }
        public int getStatusEffectDuration() { return statusEffectDuration; }
        public String getStatusEffectDescription() { return statusEffectDescription; }
        public Map<EquipmentSlot, Map<Holder<Attribute>, MinMaxDouble>> getAllSlotAttributes() { return slotAttributes; }

        // Colored, non-italic prefix
        public Component getFormattedPrefix() { return Component.literal(this.prefixName + " ").withStyle(Style.EMPTY.withColor(color).withItalic(false)); }

        // Make sure the current Tier effect is compatible with the slot to which it applies
        public boolean isCompatibleSlot(EquipmentSlot slot) {
            // A slot counts as compatible only if at least one attribute range was stored for it.
            Map<Holder<Attribute>, MinMaxDouble> slotSpecific = slotAttributes.get(slot);
            return slotSpecific != null && !slotSpecific.isEmpty();
        }
    }


    // ==========================  Configuration Generation Basic Functions  ==========================

    // Main Configuration Map
    public static final EnumMap<ItemCategory, EnumMap<Tier, List<TierEffect>>> CONFIG = new EnumMap<>(ItemCategory.class);

    // Init only once
    static {
        // Each create method reads the loaded config here, so every category is built exactly once
        // for the life of the class.
        CONFIG.put(ItemCategory.ARMOR, createArmorTiers());
        CONFIG.put(ItemCategory.WEAPON, createWeaponTiers());
        CONFIG.put(ItemCategory.MININGTOOL, createToolTiers());
        CONFIG.put(ItemCategory.RANGE_WEAPON, createRangeWeaponTiers());
    }


    // ==========================  Related Method/Scheme Implementation ==========================
    // The current item contains the specified word
    public static boolean hasTier(ItemStack itemStack, String prefixName) { return itemStack.getHoverName().getString().contains(prefixName); }

    // Get the effect based on random probability
    public static TierEffect getRandomTierEffect(RandomSource random, ItemCategory category, int star, EquipmentSlot slot, int additionalChance) {
        // A null category returns null. A category missing from CONFIG would make effectsMap null;
        // the static block fills all four categories.
        if (category == null) return null;
        Map<Tier, List<TierEffect>> effectsMap = CONFIG.get(category);
        // The star must be between 1 and the length of chances, which is 3 for config-built
        // effects; any other value throws an index exception.
        int index = star - 1;

        // 收集同部位所有 (effect, weight)
        List<TierEffect> effects = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();

        // Gathers every slot-compatible effect from every tier, each paired with its boosted
        // weight for this star.
        for (Tier tier : Tier.values()) {
            List<TierEffect> list = effectsMap.get(tier);
            if (list == null) continue;
            for (TierEffect effect : list) {
                if (effect == null) continue;
                if (!effect.isCompatibleSlot(slot)) continue;

                // Only weights of 20 or less get the bonus, and the result is capped at 20. For
                // example, 15 with a bonus of 10 becomes 20, 25 stays 25, and 0 with a bonus of 5
                // becomes 5, which makes it eligible.
                int chance = effect.chances[index];
                // 只对小于等于 20 的值加上 additionalChance，大于 20 的保持不变
                if (chance <= 20) chance = Math.min(chance + additionalChance, 20);

                // A weight of zero or below, including one pushed down by a negative bonus, leaves
                // the effect out of the draw.
                if (chance > 0) {
                    effects.add(effect);
                    weights.add(chance);
                }
            }
        }

        // 如果没有合适的效果，直接降级输出common（不跳过）
        if (effects.isEmpty()) {
            // This is reached only when no compatible effect ended with a positive weight. The
            // method then returns the first compatible COMMON effect even though its weight was
            // zero, or null if there is none.
            List<TierEffect> defaultList = effectsMap.get(Tier.COMMON);
            if (defaultList != null) {
                for (TierEffect effect : defaultList) {
                    if (effect != null && effect.isCompatibleSlot(slot)) {
                        return effect; // 直接返回第一个兼容的 COMMON 效果
                    }
                }
            }
            return null;
        }

        // 总权重
        int totalWeight = weights.stream().mapToInt(Integer::intValue).sum();
        // Every stored weight is positive, so this guard matters only if the sum overflows.
        if (totalWeight <= 0) return null;

        // 随机选一个
        int roll = random.nextInt(totalWeight);
        // Walks the running sum until the roll falls below it. With weights [5,3,2] the total is
        // 10; a roll of 6 skips the first effect (accum 5) and picks the second (accum 8).
        int accum = 0;
        for (int i = 0; i < effects.size(); i++) {
            accum += weights.get(i);
            if (roll < accum) {
                return effects.get(i);
            }
        }

        // 理论上不会走到这里，但为了安全返回第一个
        return effects.get(0);
    }

    // 通过slot里的属性返回对应的 Tier
    public static Tier getTierBySlotAttributes(ItemCategory category, EquipmentSlot slot, TierEffect targetEffect) {
        // Returns null when the category or the effect is null.
        if (category == null || targetEffect == null) return null;

        // EnumMap iterates tiers in declaration order, so when several tiers match, the earliest
        // one wins.
        EnumMap<Tier, List<TierEffect>> tierEffects = CONFIG.get(category);

        // An effect matches if it is the same object. Otherwise it matches when its prefix name is
        // equal, its TextColor is the same reference, and its attribute map for the given slot is
        // equal. The slot is used only in that last comparison.
        for (Map.Entry<Tier, List<TierEffect>> entry : tierEffects.entrySet()) {
            for (TierEffect effect : entry.getValue()) {
                // 直接引用比较（最快的方式）
                if (effect == targetEffect) {
                    return entry.getKey();
                }

                // 如果不是同一个对象，检查属性是否匹配
                if (effect.prefixName.equals(targetEffect.prefixName) &&
                        effect.color == targetEffect.color&&
                        effect.getAttributesForSlot(slot).equals(targetEffect.getAttributesForSlot(slot))) {
                    // This path lets an equal but separately built effect still resolve to its
                    // tier.
                    return entry.getKey();
                }
            }
        }

        // Reached when no tier in the category holds a matching effect.
        return null; // 找不到匹配的属性组合
    }

    // ==========================  From reading the Config TierSets  ==========================
    private static EnumMap<Tier, List<TierEffect>> createArmorTiers() {
        EnumMap<Tier, List<TierEffect>> tiers = new EnumMap<>(Tier.class);
        // A non-empty Test list takes priority over the category's own list, and the same override
        // applies in every create*Tiers method, so all categories then share identical tiers.
        if (!TierDropConfigLoader.config.TierEquipment.Test.isEmpty()) {
            tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.Test)); // Priority test
        } else {
            tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.Armor));
        }
        return tiers;
    }
    /**
     * Same as createArmorTiers, but falls back to the Weapon list.
     */
    private static EnumMap<Tier, List<TierEffect>> createWeaponTiers() {
        EnumMap<Tier, List<TierEffect>> tiers = new EnumMap<>(Tier.class);
        if (!TierDropConfigLoader.config.TierEquipment.Test.isEmpty()) {
            tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.Test)); // Priority test
        } else {
            tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.Weapon));
        }
        return tiers;
    }
    /**
     * Same pattern, but falls back to the RangeWeapon list.
     */
    private static EnumMap<Tier, List<TierEffect>> createRangeWeaponTiers() {
        EnumMap<Tier, List<TierEffect>> tiers = new EnumMap<>(Tier.class);
        if (!TierDropConfigLoader.config.TierEquipment.Test.isEmpty()) {
            tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.Test)); // Priority test
        } else tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.RangeWeapon));
        return tiers;
    }
    /**
     * Same pattern, but falls back to the MiningTool list.
     */
    private static EnumMap<Tier, List<TierEffect>> createToolTiers() {
        EnumMap<Tier, List<TierEffect>> tiers = new EnumMap<>(Tier.class);
        if (!TierDropConfigLoader.config.TierEquipment.Test.isEmpty()) {
            tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.Test)); // Priority test
        } else tiers.putAll(createTiersFromConfig(TierDropConfigLoader.config.TierEquipment.MiningTool));
        return tiers;
    }

    // Build tier sets from config entries
    public static EnumMap<Tier, List<TierEffect>> createTiersFromConfig(List<TierDropConfig.TierEquipmentConfig> config) {
        EnumMap<Tier, List<TierEffect>> tiers = new EnumMap<>(Tier.class);
        // A null list yields an empty table, so callers never receive null.
        if (config == null) return tiers;

        for (TierDropConfig.TierEquipmentConfig ct : config) {
            // Unrecognised prefixes, including "magic", land in UNIQUE.
            Tier tierEnum = getTier(ct.prefix);
            // Falls back to white when parsing fails, whether by an error result or by an
            // exception.
            TextColor tierColor = TextColor.fromRgb(0xFFFFFF);
            try {
                DataResult<TextColor> result = TextColor.parseColor(ct.color);
                if (result.isSuccess()) tierColor = result.getOrThrow();
            } catch (Exception ignored) {}

            // The entry's chance array needs at least three values; any extra values are ignored.
            TierEffect effect = new TierEffect(ct.prefix, tierColor, ct.chance[0], ct.chance[1], ct.chance[2]);

            // Each map key names a slot, and its value list is [attribute name, min, max]. The
            // first element's string form is used as the attribute name.
            for (Map<String, List<Number>> attr : ct.attributes) {
                for (Map.Entry<String, List<Number>> entry : attr.entrySet()) {
                    EquipmentSlot slotSelect = toSlot(entry.getKey());
                    List<Number> value = entry.getValue();
                    Holder<Attribute> attribute = getAttributeByName(value.get(0).toString());
                    double valueMin = value.get(1).doubleValue();
                    double valueMax = value.get(2).doubleValue();
                    // The key "all" maps to null, which copies the same range into every
                    // EquipmentSlot value.
                    if (slotSelect == null) {
                        for (EquipmentSlot slot : EquipmentSlot.values())
                            effect.addAttribute(slot, attribute, valueMin, valueMax);
                    } else effect.addAttribute(slotSelect, attribute, valueMin, valueMax);
                }
            }

            tiers.computeIfAbsent(tierEnum, k -> new ArrayList<>()).add(effect);
        }
        return tiers;
    }

    /**
     * Matching ignores case. Names not listed here return null, and addAttribute then skips them.
     */
    public static Holder<Attribute> getAttributeByName(String str) {
        return switch (str.toUpperCase()) {
            case "ARMOR" -> Attributes.ARMOR;
            case "ARMOR_TOUGHNESS" -> Attributes.ARMOR_TOUGHNESS;
            case "ATTACK_DAMAGE" -> Attributes.ATTACK_DAMAGE;
            case "ATTACK_KNOCKBACK" -> Attributes.ATTACK_KNOCKBACK;
            case "ATTACK_SPEED" -> Attributes.ATTACK_SPEED;
            case "BLOCK_BREAK_SPEED" -> Attributes.BLOCK_BREAK_SPEED;
            case "BLOCK_INTERACTION_RANGE" -> Attributes.BLOCK_INTERACTION_RANGE;
            case "BURNING_TIME" -> Attributes.BURNING_TIME;
            case "EXPLOSION_KNOCKBACK_RESISTANCE" -> Attributes.EXPLOSION_KNOCKBACK_RESISTANCE;
            case "ENTITY_INTERACTION_RANGE" -> Attributes.ENTITY_INTERACTION_RANGE;
            case "FALL_DAMAGE_MULTIPLIER" -> Attributes.FALL_DAMAGE_MULTIPLIER;
            case "FLYING_SPEED" -> Attributes.FLYING_SPEED;
            case "FOLLOW_RANGE" -> Attributes.FOLLOW_RANGE;
            case "GRAVITY" -> Attributes.GRAVITY;
            case "JUMP_STRENGTH" -> Attributes.JUMP_STRENGTH;
            case "KNOCKBACK_RESISTANCE" -> Attributes.KNOCKBACK_RESISTANCE;
            case "LUCK" -> Attributes.LUCK;
            case "MAX_ABSORPTION" -> Attributes.MAX_ABSORPTION;
            case "MAX_HEALTH" -> Attributes.MAX_HEALTH;
            case "MINING_EFFICIENCY" -> Attributes.MINING_EFFICIENCY;
            case "MOVEMENT_EFFICIENCY" -> Attributes.MOVEMENT_EFFICIENCY;
            case "MOVEMENT_SPEED" -> Attributes.MOVEMENT_SPEED;
            case "OXYGEN_BONUS" -> Attributes.OXYGEN_BONUS;
            case "SAFE_FALL_DISTANCE" -> Attributes.SAFE_FALL_DISTANCE;
            case "SCALE" -> Attributes.SCALE;
            case "SNEAKING_SPEED" -> Attributes.SNEAKING_SPEED;
            case "STEP_HEIGHT" -> Attributes.STEP_HEIGHT;
            case "SUBMERGED_MINING_SPEED" -> Attributes.SUBMERGED_MINING_SPEED;
            case "SWEEPING_DAMAGE_RATIO" -> Attributes.SWEEPING_DAMAGE_RATIO;
            case "WATER_MOVEMENT_EFFICIENCY" -> Attributes.WATER_MOVEMENT_EFFICIENCY;
            case "CAMERA_DISTANCE" -> Attributes.CAMERA_DISTANCE;
            case "SPAWN_REINFORCEMENTS_CHANCE" -> Attributes.SPAWN_REINFORCEMENTS_CHANCE;
            case "TEMPT_RANGE" -> Attributes.TEMPT_RANGE;
            case "WAYPOINT_TRANSMIT_RANGE" -> Attributes.WAYPOINT_TRANSMIT_RANGE;
            case "WAYPOINT_RECEIVE_RANGE" -> Attributes.WAYPOINT_RECEIVE_RANGE;
            default -> null;
        };
    }

    /**
     * Matching ignores case. Any name not listed, including "magic", maps to UNIQUE.
     */
    public static Tier getTier(String str) {
        return switch (str.toLowerCase()) {
            case "common" -> Tier.COMMON;
            case "uncommon" -> Tier.UNCOMMON;
            case "rare" -> Tier.RARE;
            case "epic" -> Tier.EPIC;
            case  "legendary" -> Tier.LEGENDARY;
            case "unique" -> Tier.UNIQUE;
            default -> Tier.UNIQUE;
        };
    }

    /**
     * Matching ignores case. "all" returns null, which createTiersFromConfig reads as every slot.
     * Any other unrecognised name becomes OFFHAND.
     */
    public static EquipmentSlot toSlot(String name) {
        return switch (name.toLowerCase()) {
            case "head" -> EquipmentSlot.HEAD;
            case "chest" -> EquipmentSlot.CHEST;
            case "legs" -> EquipmentSlot.LEGS;
            case "feet" -> EquipmentSlot.FEET;
            case "mainhand" -> EquipmentSlot.MAINHAND;
            case "offhand" -> EquipmentSlot.OFFHAND;
            case "all" -> null;
            default -> EquipmentSlot.OFFHAND;
        };
    }

}
