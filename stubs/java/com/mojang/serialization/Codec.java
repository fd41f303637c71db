// Stand-in for DataFixerUpper's Codec: how a value is stored. Nothing is stored in the stand-in host.
package com.mojang.serialization;

public interface Codec<A> {
}
