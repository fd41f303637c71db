// Stand-in for Minecraft's Tool component (marks an item as a tool).
package net.minecraft.world.item.component;

public record Tool() {
}
