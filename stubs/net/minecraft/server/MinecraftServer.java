// Stand-in for Minecraft's server (the game is not rebuilt): its player list and profile cache.
package net.minecraft.server;

import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache = new GameProfileCache();

    public String getServerModName() {
        return "neoforge";
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameProfileCache getProfileCache() {
        return profileCache;
    }
}
