/*
 * Fabric data-generation entrypoint; its hook receives the generator but creates no packs and adds
 * no providers to it.
 */
package net.norvinia.tierdrop;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class TierDropDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}
