// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Takes only a profile, unlike Minecraft's ServerPlayer, which is also built with a server and
     * level.
     */
    public ServerPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }
}
