// Stand-in for Minecraft's StreamCodec: how a value is sent. Nothing goes over a network in the stand-in host.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
