package net.norvinia.tierdrop;

import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public class ModDataComponents {

    public static final class_9331<class_2487> ORIGIN = class_9331.<class_2487>method_57873()
            .method_57881(class_2487.field_25128)
            .method_57882(class_9135.field_48556)
            .method_57880();

    public static void register() {
        class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655("tierdrop", "origin"),
                ORIGIN
        );
    }
}
