/*
 * Fabric client entrypoint whose initialization hook is empty, so it registers nothing
 * client-side.
 */
package net.norvinia.tierdrop;

import net.fabricmc.api.ClientModInitializer;

public class TierDropClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
