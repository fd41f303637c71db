/*
 * Plain data classes that Gson fills from the config JSON, so each field name must match its JSON
 * key exactly, capitals included.
 */
package net.norvinia.tierdrop;

import java.util.List;
import java.util.Map;

public class TierDropConfig {
    public TierEquipment TierEquipment = new TierEquipment();

    public static class TierEquipment {
        /**
         * Test defaults to an empty list, while the other lists stay null when their key is absent
         * from the file.
         */
        public List<TierEquipmentConfig> Test = List.of();
        public List<TierEquipmentConfig> Armor;
        public List<TierEquipmentConfig> Weapon;
        public List<TierEquipmentConfig> RangeWeapon;
        public List<TierEquipmentConfig> MiningTool;
        public Boolean ApplyTiersOnCraftedEquipments = false;
        public Boolean AllowCraftedEquipmentsToGetHighTiers = false;
    }

    public static class TierEquipmentConfig {
        public String prefix;
        public String color;
        public int[] chance;
        /**
         * Each entry maps a string key to a list of numbers.
         */
        public List<Map<String, List<Number>>> attributes;
    }
}
