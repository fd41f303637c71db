// Stand-in for Fabric API's ServerTickEvents (the stand-in server does not tick).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    public static final Event<StartLevelTick> START_LEVEL_TICK = new Event<>(listeners -> world -> listeners.forEach(l -> l.onStartTick(world)));

    @FunctionalInterface
    public interface StartLevelTick {
        void onStartTick(ServerLevel world);
    }
}
