// Stand-in for Minecraft's SoundEvents: the sounds TierDrop plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    /**
     * Plain records here; Minecraft registers each sound event.
     */
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = create("ui.toast.challenge_complete"),
            AMETHYST_BLOCK_CHIME = create("block.amethyst_block.chime"), EXPERIENCE_ORB_PICKUP = create("entity.experience_orb.pickup");

    private static SoundEvent create(String name) { return new SoundEvent(Identifier.withDefaultNamespace(name)); }
}
