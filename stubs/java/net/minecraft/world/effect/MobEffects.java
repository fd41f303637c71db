// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = Holder.direct(new MobEffect());
}
