/*
 * Tests the client side of the bridge. It checks the client team manager that exists once the
 * bridge loads as a client, and the login notice that ClientFTBTeamsNotice gives on
 * ClientPlayerNetworkEvent.LoggingIn.
 */
package com.mivalor.proprietaryteamsbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivalor.proprietaryteamsbridge.client.ClientFTBTeamsNotice;
import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.client.ClientTeamManager;
import dev.ftb.mods.ftbteams.api.client.KnownClientPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class ClientSideTest {
    /**
     * The profile id is random for each test instance, so the two tests share no player id.
     */
    private final GameProfile profile = new GameProfile(UUID.randomUUID(), "Alex");

    @Test
    void clientManagerDescribesOnlyTheLocalPlayer() {
        TestHost.load(Dist.CLIENT, TestHost.OFFICIAL_JAR);
        ClientTeamManager client = FTBTeamsAPI.api().getClientManager();
        // With no local player, self has no one to describe and throws IllegalStateException.
        Minecraft.getInstance().player = null;
        assertThrows(IllegalStateException.class, client::self);

        Minecraft.getInstance().player = new LocalPlayer(profile);
        KnownClientPlayer self = client.self();
        // The client knows only itself: it is online and has its own id as its team id, as a
        // personal team would.
        assertEquals(List.of(profile.getId(), "Alex", true, profile.getId()),
                List.of(self.id(), self.name(), self.online(), self.teamId()));
        assertEquals("System", client.formatName(null).getString());
        // Even the local player is not returned as a known player.
        assertTrue(client.getKnownPlayer(profile.getId()).isEmpty());
        assertThrows(UnsupportedOperationException.class, client::selfTeam);
    }

    @Test
    void loginNoticeIsShownOncePerSessionAndOnlyWithTheOfficialJar() {
        NeoForge.EVENT_BUS.register(ClientFTBTeamsNotice.class);
        List<String> shown = new ArrayList<>();
        // The player records each client message instead of showing it, so the test can count
        // notices.
        LocalPlayer player = new LocalPlayer(profile) {
            @Override
            public void displayClientMessage(Component message, boolean overlay) {
                shown.add(message.getString());
            }
        };

        // A jar whose name is not the official one brings no notice.
        ModList.of(TestHost.ftbTeams("ftb-teams-bridge.jar"));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
        assertEquals(List.of(), shown);

        ModList.of(TestHost.ftbTeams(TestHost.OFFICIAL_JAR));
        // Two logins in the same session must give the notice only once.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
        assertEquals(List.of("FTB Teams is running through the Nore Teams bridge."), shown);
    }
}
