/*
 * Tests the bridge's mod entry point and lifecycle. Loading installs the bridge as the FTB Teams
 * API and creates a client manager only on the client. The guard accepts only the official FTB
 * Teams jar name. Server start binds the manager, and server stop drops it and invalidates its
 * teams.
 */
package com.mivalor.proprietaryteamsbridge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivalor.proprietaryteamsbridge.ftb.BridgeFTBTeamsAPI;
import com.mivalor.proprietaryteamsbridge.guard.FTBTeamsGuard;
import com.nore.teams.api.NoreTeamsApi;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.Test;

class FTBTeamsBridgeModTest {

    @Test
    void loadingInstallsTheBridgeAndCreatesTheClientManagerOnlyOnTheClient() throws Exception {
        // The client manager is static: drop one left by another test so the dedicated server starts clean.
        Field clientManager = BridgeFTBTeamsAPI.class.getDeclaredField("clientManager");
        clientManager.setAccessible(true);
        clientManager.set(BridgeFTBTeamsAPI.INSTANCE, null);
        // Clearing the installed API lets the assertSame below show that this load is what
        // installs the bridge.
        FTBTeamsAPI._init(null);

        // Without the official jar the guard only logs; loading goes on.
        TestHost.load(Dist.DEDICATED_SERVER, null);
        FTBTeamsAPI.API api = FTBTeamsAPI.api();
        assertSame(BridgeFTBTeamsAPI.INSTANCE, api);
        assertFalse(api.isClientManagerLoaded());
        // On a dedicated server there is no client manager, and asking for it throws rather than
        // returning null.
        assertThrows(NullPointerException.class, api::getClientManager);

        // Loading again as a client must give the same installed API a client manager.
        TestHost.load(Dist.CLIENT, TestHost.OFFICIAL_JAR);
        assertTrue(api.isClientManagerLoaded());
    }

    @Test
    void guardCountsOnlyTheOfficialJar() {
        ModList.of(TestHost.ftbTeams(TestHost.OFFICIAL_JAR));
        assertTrue(FTBTeamsGuard.isOfficialFTBTeamsOnClasspath());
        ModList.of(TestHost.ftbTeams("ftb-teams-bridge.jar"));
        assertFalse(FTBTeamsGuard.isOfficialFTBTeamsOnClasspath());
        // Neither this other ftbteams jar name nor the empty mod list below counts as the official
        // jar.
        ModList.of(TestHost.ftbTeams("FTBTeams-NORE.jar"));
        assertFalse(FTBTeamsGuard.isOfficialFTBTeamsOnClasspath());
        ModList.of();
        assertFalse(FTBTeamsGuard.isOfficialFTBTeamsOnClasspath());
    }

    @Test
    void serverStartBindsTheManagerAndStopDropsItWithItsTeams() {
        TestHost.load(Dist.DEDICATED_SERVER, TestHost.OFFICIAL_JAR);
        MinecraftServer server = new MinecraftServer();
        UUID player = TestHost.join(server, "Alex", true);
        NoreTeamsApi.start(server);
        FTBTeamsAPI.API api = FTBTeamsAPI.api();

        // The event binds the manager to this server, and since Nore Teams was started just
        // before, the player's personal team is found.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        assertTrue(api.isManagerLoaded());
        Team team = api.getManager().getTeamForPlayerID(player).orElseThrow();
        assertTrue(team.isValid());

        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        assertFalse(api.isManagerLoaded());
        assertThrows(NullPointerException.class, api::getManager);
        // Stopping also invalidates team objects handed out earlier, not only the manager.
        assertFalse(team.isValid());
    }
}
