// Stand-in for Minecraft's Player entity: its profile, and chat messages printed to the console.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class Player {
    private final GameProfile gameProfile;

    protected Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public UUID getUUID() {
        return gameProfile.getId();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /**
     * The overlay flag is ignored and text goes to the console; the game shows overlay text above
     * the hotbar.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println("[chat to " + gameProfile.getName() + "] " + message.getString());
    }
}
