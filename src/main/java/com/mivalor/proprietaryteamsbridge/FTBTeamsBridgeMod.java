/*
 * Wires the bridge into NeoForge when the mod is constructed. It runs the guard, installs the
 * bridge enum as the FTB Teams API implementation and registers the server lifecycle listeners.
 * The team manager is bound when the server is about to start and unbound when it stops, so
 * server-side lookups work only between those two events.
 */
package com.mivalor.proprietaryteamsbridge;

import com.mivalor.proprietaryteamsbridge.ftb.BridgeFTBTeamsAPI;
import com.mivalor.proprietaryteamsbridge.ftb.BridgeTeamManager;
import com.mivalor.proprietaryteamsbridge.guard.FTBTeamsGuard;
import com.mojang.logging.LogUtils;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;

@Mod(FTBTeamsBridgeMod.MOD_ID)
public class FTBTeamsBridgeMod {

    public static final String MOD_ID = "proprietaryteamsbridge";
    private static final Logger LOGGER = LogUtils.getLogger();

    public FTBTeamsBridgeMod(IEventBus modEventBus, ModContainer modContainer) {
        FTBTeamsGuard.onBridgeLoading(modContainer);

        // From here on, FTB Teams callers reach BridgeFTBTeamsAPI, but its getManager throws until
        // onServerAboutToStart binds a manager.
        FTBTeamsAPI._init(BridgeFTBTeamsAPI.INSTANCE);
        LOGGER.info("Registered FTB Teams API (Nore Teams bridge)");

        NeoForge.EVENT_BUS.addListener(this::onServerAboutToStart);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);

        // The client manager is created only on the client dist, so on a dedicated server the
        // client getters throw.
        if (FMLEnvironment.dist.isClient()) {
            BridgeFTBTeamsAPI.INSTANCE.initClient();
        }
    }

    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        BridgeTeamManager.bind(event.getServer());
        LOGGER.info("FTB Teams bridge manager is live for {}", event.getServer().getServerModName());
    }

    private void onServerStopping(ServerStoppingEvent event) {
        BridgeTeamManager.unbind();
    }
}
