// Stand-in for Minecraft's chat Component: plain literal text only.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public record Component(String getString) implements Message {
    public static Component literal(String text) {
        return new Component(text);
    }

    @Override
    public String toString() {
        return getString;
    }
}
