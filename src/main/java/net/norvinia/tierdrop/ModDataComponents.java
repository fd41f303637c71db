/*
 * Defines one data component type that holds a compound tag, keeps it in saved data and syncs it
 * to clients, and registers it under the id tierdrop:origin.
 */
package net.norvinia.tierdrop;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class ModDataComponents {

    /**
     * The CODEC saves the tag to disk, and COMPOUND_TAG carries it over the network.
     */
    public static final DataComponentType<CompoundTag> ORIGIN = DataComponentType.<CompoundTag>builder()
            .persistent(CompoundTag.CODEC)
            .networkSynchronized(ByteBufCodecs.COMPOUND_TAG)
            .build();

    /**
     * Binds ORIGIN to its id in the built-in component registry.
     */
    public static void register() {
        Registry.register(
                BuiltInRegistries.DATA_COMPONENT_TYPE,
                Identifier.fromNamespaceAndPath("tierdrop", "origin"),
                ORIGIN
        );
    }
}
