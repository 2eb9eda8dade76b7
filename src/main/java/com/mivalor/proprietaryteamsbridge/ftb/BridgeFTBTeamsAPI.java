/*
 * Implements the FTB Teams API entry point as a single enum instance. Server-side lookups go to
 * the statically bound BridgeTeamManager, while the client manager is created lazily and kept
 * here. Both manager getters throw NullPointerException before their manager exists, so callers
 * should check isManagerLoaded or isClientManagerLoaded first. Messages are built as
 * BridgeTeamMessage records stamped with the current wall-clock time.
 */
package com.mivalor.proprietaryteamsbridge.ftb;

import com.nore.teams.api.NoreTeamsApi;

import dev.ftb.mods.ftbteams.api.CustomPartyCreationHandler;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.TeamMessage;
import dev.ftb.mods.ftbteams.api.client.ClientTeamManager;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public enum BridgeFTBTeamsAPI implements FTBTeamsAPI.API {
    INSTANCE;

    @Nullable
    private BridgeClientTeamManager clientManager;

    @Override
    public boolean isManagerLoaded() {
        return BridgeTeamManager.isBound();
    }

    @Override
    public BridgeTeamManager getManager() {
        // Reads the static instance once into a local, so the null check and the return see the
        // same value even if unbind runs in between.
        BridgeTeamManager manager = BridgeTeamManager.getOrNull();
        if (manager == null) {
            throw new NullPointerException("FTB Teams bridge manager is not loaded yet");
        }
        return manager;
    }

    @Override
    public boolean isClientManagerLoaded() {
        return clientManager != null;
    }

    @Override
    public ClientTeamManager getClientManager() {
        if (clientManager == null) {
            throw new NullPointerException("FTB Teams bridge client manager is not loaded yet");
        }
        return clientManager;
    }

    @Deprecated
    @Override
    @Nullable
    public CustomPartyCreationHandler setCustomPartyCreationHandler(@Nullable CustomPartyCreationHandler handler) {
        return null;
    }

    @Deprecated
    @Override
    @Nullable
    public CustomPartyCreationHandler getCustomPartyCreationHandler() {
        return null;
    }

    @Override
    public void setPartyCreationFromAPIOnly(boolean apiOnly) {
    }

    @Override
    public TeamMessage createMessage(UUID sender, Component text) {
        return new BridgeTeamMessage(sender, System.currentTimeMillis(), text);
    }

    public void initClient() {
        if (clientManager == null) {
            clientManager = new BridgeClientTeamManager();
        }
    }

    /**
     * Gives false both for a null server and when Nore Teams reports itself unavailable. Several
     * BridgeTeamManager lookups return empty or false when this is false.
     */
    public static boolean isNoreTeamsReady(@Nullable MinecraftServer server) {
        return server != null && NoreTeamsApi.isAvailable(server);
    }
}
