// Stand-in for Minecraft's client-side local player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }
}
