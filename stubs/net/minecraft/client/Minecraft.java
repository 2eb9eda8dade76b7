// Stand-in for Minecraft's client: the one instance and its local player (null until one logs in).
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
