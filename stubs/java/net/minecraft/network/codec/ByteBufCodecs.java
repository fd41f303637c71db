// Stand-in for Minecraft's ByteBufCodecs: the stream codecs of common values.
package net.minecraft.network.codec;

import net.minecraft.nbt.CompoundTag;

public final class ByteBufCodecs {
    public static final StreamCodec<Object, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {};
}
