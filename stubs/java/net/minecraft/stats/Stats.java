// Stand-in for Minecraft's Stats: the custom statistic type and the play time statistic.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>();
    public static final Identifier PLAY_TIME = Identifier.withDefaultNamespace("play_time");
}
