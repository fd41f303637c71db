/*
 * Registers handlePlayerEffects on the start of each server level tick, so it runs once per loaded
 * level per tick and receives that level.
 */
package net.norvinia.tierdrop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

public class TierEffectHandler {

    private static final Map<UUID, Long> lastEffectTime = new HashMap<>();

    public static void register() {
        ServerTickEvents.START_LEVEL_TICK.register(TierEffectHandler::handlePlayerEffects);
    }

    private static void handlePlayerEffects(ServerLevel world) {
    }
}
