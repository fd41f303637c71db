/*
 * Decides which item stacks count as player-wearable weapons, armor or tools, and turns an
 * untiered one into a tiered item. It rolls a TierConfig effect and a tier level from 1 to 10,
 * then writes attribute modifiers scaled by that level. It also sets a coloured "[Tier X]" name
 * and lore, and puts a marker under "tierdrop:origin" in custom data. hasTierAlready reads that
 * marker, so a stack is never tiered twice. There are two entry points. applyTierIfEligible
 * handles a player's item, with a chance that grows with play time and a sound chosen by tier.
 * processMobTiers handles monster equipment, where rare elite mobs get stronger tiers, a glow and
 * a name tag.
 */
package net.norvinia.tierdrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ItemTierHandler {

    /**
     * Classification goes by the presence of data components, not by item class, so any item
     * carrying the weapon component qualifies.
     */
    public static boolean isWeapon(ItemStack stack) {
        return stack.has(DataComponents.WEAPON);
    }

    public static boolean isArmor(ItemStack stack) {
        return stack.has(DataComponents.EQUIPPABLE);
    }

    public static boolean isTool(ItemStack stack) {
        return stack.has(DataComponents.TOOL);
    }

    /**
     * Ranged weapons are found by item class instead: projectile weapon items and tridents.
     */
    public static boolean isRangedWeapon(ItemStack stack) {
        Item item = stack.getItem();
        return item instanceof ProjectileWeaponItem || item instanceof TridentItem;
    }

    /**
     * Stacks without an equippable component pass. Equippable stacks pass only when their slot is
     * a humanoid armor slot, so gear for any other slot type is rejected here.
     */
    public static boolean isForPlayer(ItemStack stack) {
        if (!stack.has(DataComponents.EQUIPPABLE)) {
            return true;
        }
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) {
            return false;
        }
        return equippable.slot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR;
    }

    /**
     * The player check runs first, so an equippable item for a non-humanoid slot is excluded even
     * though isArmor would accept it.
     */
    public static boolean isWeaponOrArmorOrTool(ItemStack stack) {
        if (!isForPlayer(stack)) {
            return false;
        }

        return isWeapon(stack)
            || isArmor(stack)
            || isTool(stack)
            || isRangedWeapon(stack);
    }

    public static boolean shouldApplyTier(ItemStack stack) {
        return isWeaponOrArmorOrTool(stack) && !hasTierAlready(stack);
    }
    /**
     * A stack counts as tiered once its custom data holds a "tierdrop:origin" compound with a
     * "tierDrop" entry. Both storeEffectTag and addClaimedTag write that entry.
     */
    public static boolean hasTierAlready(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return false;

        CompoundTag nbt = customData.copyTag();

        Optional<CompoundTag> originTag = nbt.getCompound("tierdrop:origin");
        return originTag.isPresent() && !originTag.get().getString("tierDrop").isEmpty();
    }

    public static boolean isNearTrialVault(ServerPlayer player) {
        return isNearVault(player, false);
    }

    public static boolean isNearOminousTrialVault(ServerPlayer player) {
        return isNearVault(player, true);
    }

    /**
     * Scans a 13×13×13 cube around the player, which is 2197 positions, and stops at the first
     * vault found. When requireOminous is set, non-ominous vaults are passed over and the scan
     * continues.
     */
    private static boolean isNearVault(ServerPlayer player, boolean requireOminous) {
        int radius = 6;
        BlockPos playerPos = player.blockPosition();
        ServerLevel level = player.level();

        for (BlockPos pos : BlockPos.betweenClosed(
                playerPos.offset(-radius, -radius, -radius),
                playerPos.offset(radius, radius, radius))) {

            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof VaultBlockEntity vault) {
                if (!requireOminous) {
                    return true;
                }

                BlockState state = vault.getBlockState();
                if (state.hasProperty(VaultBlock.OMINOUS) && state.getValue(VaultBlock.OMINOUS)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the leggings slot is checked, for either of two tier names.
     */
    public static boolean hasJumpStrengthTier(LivingEntity entity) {
        ItemStack legs = entity.getItemBySlot(EquipmentSlot.LEGS);
        return TierConfig.hasTier(legs, "Skybound") || TierConfig.hasTier(legs, "Gale");
    }

    /**
     * appliedLevel is passed through to TierConfig. addChance joins the play-time bonus, and
     * minTierLevel shifts the 1–10 tier roll in applyAttributesToItem.
     */
    public static void applyTierIfEligible(ItemStack stack,
                                           ServerPlayer player,
                                           int appliedLevel,
                                           int addChance,
                                           int minTierLevel) {
        if (!shouldApplyTier(stack)) return;

        TierConfig.ItemCategory category = getItemCategory(stack);
        EquipmentSlot slot = getRelevantSlot(stack);

        if (category == null || slot == null) {
            return;
        }

        // PLAY_TIME is counted in ticks, and 24000 ticks make one in-game day, so the bonus grows
        // by one point per two full days. For example, 100000 ticks gives 4 days, so 2; with
        // addChance 3 that is 5. The total is capped at 10.
        int ticksLived = player.getStats().getValue(Stats.CUSTOM.get(Stats.PLAY_TIME));
        int rawAdditionalChance = ((ticksLived / 24000) / 2); // round down
        rawAdditionalChance += addChance;
        int additionalChance = Math.min(rawAdditionalChance, 10);

        TierConfig.TierEffect effect = TierConfig.getRandomTierEffect(player.getRandom(), category, appliedLevel, slot, additionalChance);

        if (effect == null) {
            return;
        }

        int finalTier = applyAttributesToItem(stack, effect, category, minTierLevel);


        // Pitch rises by 0.12 per tier: tier 1 gives 0.92 and tier 5 gives 1.4. Only tiers below 9
        // use it.
        float pitch = 0.8F + (finalTier * 0.12F);
        // A null first argument to playSound excludes no one, so the holder hears the sound too.
        // Tiers 9 and 10 get the fanfare plus a low chime, tiers 7–8 a full-volume orb, and lower
        // tiers a half-volume orb.
        if (finalTier >= 9) {
            player.level().playSound(null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F);
            player.level().playSound(null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS,
                    1.0F,
                    0.5F
                    );
        } else if (finalTier >= 7) {
            player.level().playSound(null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS,
                    1.0F,
                    pitch);
        } else {
            player.level().playSound(null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS,
                    0.5F,
                    pitch);
        }
    }

    /**
     * Only mobs in the MONSTER category are processed. Non-elite defaults are appliedLevel 1 and
     * minTierLevel -3, so the tier roll of -2..7 is clamped to 1..7, and four of ten outcomes land
     * on tier 1.
     */
    public static void processMobTiers(Mob mob,
                                       ServerLevel serverLevel,
                                       int ELITE_SPAWN_CHANCE,
                                       int BASE_CHANCE_PERCENT) {
        if (mob.getType().getCategory() != MobCategory.MONSTER) return;

        int addChance;
        int minTierLevel;
        int appliedLevel;
        float diffScale;
        int diffBonus;
        int finalChance;
        boolean isElite;
        Random rng;

        addChance    = 0;
        minTierLevel = -3;
        appliedLevel = 1;

        diffScale  = serverLevel.getCurrentDifficultyAt(mob.blockPosition()).getSpecialMultiplier();
        // The difficulty multiplier is scaled by ten and truncated, so 0.56 gives a bonus of 5.
        diffBonus  = (int)(diffScale * 10.0F);
        finalChance = addChance + diffBonus;

        // A mob is elite when the roll lands in 0..10, which is 11 of ELITE_SPAWN_CHANCE outcomes.
        // A value of 1000 gives 1.1%, and any value of 11 or less makes every monster elite.
        // nextInt needs the value to be positive.
        isElite = new Random().nextInt(ELITE_SPAWN_CHANCE) <= 10;
        // For elites, minTierLevel 4 turns the roll into 5..14, clamped to 5..10, so half of all
        // elite items reach tier 10.
        if (isElite) {
            appliedLevel = 3;
            minTierLevel = 4;
            finalChance  = 25 + diffBonus;
        }

        rng = new Random();
        boolean tieredAny = false;

        // Every slot is visited, and stacks in slots that are not player gear are dropped by the
        // isWeaponOrArmorOrTool filter.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = mob.getItemBySlot(slot);

            if (stack.isEmpty()) continue;
            if (!isWeaponOrArmorOrTool(stack)) continue;
            if (hasTierAlready(stack)) continue;

            // Each item of a non-elite gets its own roll. With base 5 and a bonus of 5, rolls 0–9
            // pass, which is 10%. Elites skip this roll, so every eligible item is tiered unless
            // TierConfig returns no effect.
            if (!isElite) {
                int roll    = rng.nextInt(100);  // 0–99
                int needed  = BASE_CHANCE_PERCENT + finalChance;
                if (roll >= needed) continue;
            }

            EquipmentSlot relevantSlot = getRelevantSlot(stack);
            TierConfig.ItemCategory cat = getItemCategory(stack);
            if (relevantSlot == null || cat == null) continue;

            TierConfig.TierEffect effect = TierConfig.getRandomTierEffect(
                    serverLevel.getRandom(),
                    cat,
                    appliedLevel,
                    relevantSlot,
                    finalChance);
            if (effect == null) continue;

            applyAttributesToItem(stack, effect, cat, minTierLevel);
            mob.setItemSlot(slot, stack);
            tieredAny = true;
        }

        // Only elites that actually got a tiered item glow and get the "★ Elite" name, so an elite
        // with no gear looks like any other mob.
        if (isElite && tieredAny) {
            mob.setGlowingTag(true);

            MutableComponent base = mob.getType().getDescription().copy();

            MutableComponent highlighted = Component.empty()
                    .append(Component.literal("★ Elite ").withStyle(s -> s.withColor(0xFF4444).withBold(true)))
                    .append(base.withStyle(s -> s.withColor(0xFF9999).withBold(false)));

            mob.setCustomName(highlighted);
            mob.setCustomNameVisible(true);
        }
    }
    /**
     * The order of these checks decides overlaps. Armor wins first, then ranged items. The tool
     * tags come before the weapon check, so an axe that also carries a weapon component is classed
     * as a mining tool. Returns null when nothing matches.
     */
    public static TierConfig.ItemCategory getItemCategory(ItemStack stack) {
        if (isArmor(stack)) {
            return TierConfig.ItemCategory.ARMOR;
        }

        if (isRangedWeapon(stack)) {
            return TierConfig.ItemCategory.RANGE_WEAPON;
        }

        if (stack.is(ItemTags.PICKAXES) ||
                stack.is(ItemTags.AXES) ||
                stack.is(ItemTags.SHOVELS) ||
                stack.is(ItemTags.HOES)) {
            return TierConfig.ItemCategory.MININGTOOL;
        }

        if (isWeapon(stack)) {
            return TierConfig.ItemCategory.WEAPON;
        }

        if (isTool(stack)) {
            return TierConfig.ItemCategory.MININGTOOL;
        }

        return null;
    }

    /**
     * An equippable stack uses its own slot. Weapons, tools and ranged items without one default
     * to the main hand, and anything else gets null.
     */
    public static EquipmentSlot getRelevantSlot(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable != null) {
            return equippable.slot();
        }

        if (isWeapon(stack) || isTool(stack) || isRangedWeapon(stack)) {
            return EquipmentSlot.MAINHAND;
        }

        return null;
    }

    /**
     * Each slot has one fixed UUID that becomes the modifier id. All rolled attributes of an item
     * therefore share one id, and a slot missing from this map gets no modifiers.
     */
    private static final Map<EquipmentSlot, UUID> SLOT_UUIDS = Map.of(
            EquipmentSlot.HEAD,      UUID.fromString("11111111-1111-1111-1111-111111111111"),
            EquipmentSlot.CHEST,     UUID.fromString("22222222-2222-2222-2222-222222222222"),
            EquipmentSlot.LEGS,      UUID.fromString("33333333-3333-3333-3333-333333333333"),
            EquipmentSlot.FEET,      UUID.fromString("44444444-4444-4444-4444-444444444444"),
            EquipmentSlot.MAINHAND,  UUID.fromString("55555555-5555-5555-5555-555555555555"),
            EquipmentSlot.OFFHAND,   UUID.fromString("66666666-6666-6666-6666-666666666666")
    );

    /**
     * Returns the rolled tier, or 0 when the stack has no relevant slot, in which case nothing is
     * changed. Modifiers are added before the lore, because the lore lists the amounts they
     * return.
     */
    public static int applyAttributesToItem(
            ItemStack itemStack,
            TierConfig.TierEffect effect,
            TierConfig.ItemCategory category,
            int minTierLevel
    ) {
        EquipmentSlot slot = getRelevantSlot(itemStack);
        if (slot == null) return 0;

        // With minTierLevel 0 the roll is an even 1..10. Negative values pile onto tier 1 after
        // clamping, and positive values pile onto tier 10.
        int tierLevel = new Random().nextInt(10) + 1 + minTierLevel;
        tierLevel = Math.max(1, Math.min(10, tierLevel));

        Map<Holder<Attribute>, MinMaxDouble> attributes = effect.getAttributesForSlot(slot);
        Map<Holder<Attribute>, Double> effectFinal = addAttributeModifiers(attributes, itemStack, slot, tierLevel);

        addTierPrefix(itemStack, effect, tierLevel);
        addCustomLore(itemStack, effect, category, effectFinal);
        storeEffectTag(itemStack, effect);
        return tierLevel;
    }

    /**
     * The stack's existing modifiers are copied into the builder first, so the rolled ones are
     * added alongside them instead of replacing them. Each amount is a flat ADD_VALUE limited to
     * the item's slot group. The returned map holds attribute → amount and feeds the lore.
     */
    private static Map<Holder<Attribute>, Double> addAttributeModifiers(
            Map<Holder<Attribute>, MinMaxDouble> attributes,
            ItemStack itemStack,
            EquipmentSlot slot,
            int tierLevel
    ) {
        Map<Holder<Attribute>, Double> effectFinal = new HashMap<>();

        ItemAttributeModifiers base = itemStack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();

        for (ItemAttributeModifiers.Entry entry : base.modifiers()) {
            builder.add(entry.attribute(), entry.modifier(), entry.slot());
        }

        for (Map.Entry<Holder<Attribute>, MinMaxDouble> entry : attributes.entrySet()) {
            double amount = entry.getValue().getRandom(new Random(), tierLevel);
            UUID uuid = SLOT_UUIDS.get(slot);
            if (uuid == null) continue;
            Identifier id = Identifier.fromNamespaceAndPath("tierdrop", uuid.toString().replace("-", "_"));
            AttributeModifier modifier = new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE);
            builder.add(entry.getKey(), modifier, EquipmentSlotGroup.bySlot(slot));
            effectFinal.put(entry.getKey(), amount);
        }

        itemStack.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());

        return effectFinal;
    }

    /**
     * The base name comes from the item's default instance, so any earlier custom name is ignored.
     * Material words are removed after lower-casing, so "Diamond Sword" becomes "sword" and the
     * result reads "[Tier IV] <prefix> sword". Italics are turned off to override the default
     * styling of custom names.
     */
    private static void addTierPrefix(ItemStack itemStack, TierConfig.TierEffect effect, int tierLevel) {
        String roman = toRoman(tierLevel);
        String itemName = itemStack.getItem()
                .getDefaultInstance()
                .getHoverName()
                .getString()
                .toLowerCase();

        for (String mat : new String[]{"iron", "diamond", "netherite", "golden", "leather", "chainmail", "wooden", "stone", "copper", "emerald", "lapis", "obsidian", "prismarine", "clay"}) {
            itemName = itemName.replace(mat, "");
        }

        ChatFormatting tierColor = getTierColor(tierLevel);

        Component tierPrefix = Component.literal("[Tier " + roman + "] ")
                .setStyle(Style.EMPTY
                        .withColor(tierColor)
                        .withBold(true)
                        .withItalic(false));

        Style sharedStyle = Style.EMPTY.withColor(effect.color).withItalic(false);

        Component fullName = Component.empty()
                .append(tierPrefix)
                .append(Component.literal(effect.prefixName + " ").setStyle(sharedStyle))
                .append(Component.literal(itemName.trim()).setStyle(sharedStyle));

        itemStack.set(DataComponents.CUSTOM_NAME, fullName);
    }

    /**
     * Values outside 1..10 fall back to gray, though applyAttributesToItem always clamps the tier
     * into range.
     */
    private static ChatFormatting getTierColor(int tierLevel) {
        return switch (tierLevel) {
            case 1 -> ChatFormatting.GRAY;
            case 2 -> ChatFormatting.WHITE;
            case 3 -> ChatFormatting.GREEN;
            case 4 -> ChatFormatting.AQUA;
            case 5 -> ChatFormatting.BLUE;
            case 6 -> ChatFormatting.DARK_PURPLE;
            case 7 -> ChatFormatting.YELLOW;
            case 8 -> ChatFormatting.GOLD;
            case 9 -> ChatFormatting.RED;
            case 10 -> ChatFormatting.LIGHT_PURPLE;
            default -> ChatFormatting.GRAY;
        };
    }

    /**
     * The lore is replaced as a whole: a blank line, a "Modifier" header, one line per rolled
     * attribute, and an optional status line. Values show two decimals with an explicit sign, such
     * as "+1.50" or "-0.25". The attribute lines follow HashMap order, which is not stable.
     */
    private static void addCustomLore(
            ItemStack itemStack,
            TierConfig.TierEffect effect,
            TierConfig.ItemCategory category,
            Map<Holder<Attribute>, Double> targetEffect
    ) {
        List<Component> loreLines = new ArrayList<>();

        loreLines.add(Component.literal(""));

        loreLines.add(Component.literal("Modifier")
                .setStyle(Style.EMPTY.withColor(ChatFormatting.LIGHT_PURPLE).withBold(true).withItalic(false)));

        for (Map.Entry<Holder<Attribute>, Double> entry : targetEffect.entrySet()) {
            String attrName = Component.translatable(entry.getKey().value().getDescriptionId()).getString();
            double value = entry.getValue();

            String formatted = value >= 0
                    ? String.format("+%.2f %s", value, attrName)
                    : String.format("%.2f %s", value, attrName);

            loreLines.add(Component.literal(formatted)
                    .setStyle(Style.EMPTY.withColor(effect.color).withItalic(false)));
        }

        // The status line appears only when the effect has status effects and a non-empty
        // description.
        if (!effect.getStatusEffects().isEmpty() && !effect.getStatusEffectDescription().isEmpty()) {
            loreLines.add(Component.literal(effect.getStatusEffectDescription())
                    .setStyle(Style.EMPTY.withColor(effect.color).withItalic(false)));
        }

        itemStack.set(DataComponents.LORE, new ItemLore(loreLines));
    }

    /**
     * With no status target the marker is just "claimed". Otherwise it packs five fields joined by
     * '|': name, trigger, target, chance and duration. The whole "tierdrop:origin" compound is
     * overwritten, while other custom-data keys are kept.
     */
    private static void storeEffectTag(ItemStack itemStack, TierConfig.TierEffect effect) {
        String target = effect.getStatusEffectTarget();
        String combined = target.isEmpty()
                ? "claimed"
                : effect.getStatusEffectName() + "|" +
                  effect.getStatusEffectTrigger() + "|" +
                  target + "|" +
                  effect.getStatusEffectTriggerChance() + "|" +
                  effect.getStatusEffectDuration();

        CustomData current = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        CustomData updated = current.update(nbt -> {
            CompoundTag originData = new CompoundTag();
            originData.putString("tierDrop", combined);
            nbt.put("tierdrop:origin", originData);
        });

        itemStack.set(DataComponents.CUSTOM_DATA, updated);
    }

    /**
     * Writes the same marker as storeEffectTag but with no effect, which makes shouldApplyTier
     * skip the stack from then on.
     */
    public static void addClaimedTag(ItemStack itemStack) {
        CustomData current = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        CustomData updated = current.update(nbt -> {
            CompoundTag originData = new CompoundTag();
            originData.putString("tierDrop", "claimed");
            nbt.put("tierdrop:origin", originData);
        });

        itemStack.set(DataComponents.CUSTOM_DATA, updated);
    }

    /**
     * 1..10 map to numerals, and any other value falls back to its decimal text, so 11 gives "11".
     */
    private static String toRoman(int n) {
        String[] romans = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return (n >= 1 && n < romans.length) ? romans[n] : Integer.toString(n);
    }


}
