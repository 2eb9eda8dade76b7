// Stand-in for Minecraft's NBT compound tag: the bridge only ever hands out empty ones.
package net.minecraft.nbt;

public class CompoundTag {
}
