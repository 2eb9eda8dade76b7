// Host example (not part of the mod): plays NeoForge's, the integrated server's and the client's
// part through the stand-ins in stubs/, then uses the bridge as another mod would.
package example;

import com.mivalor.proprietaryteamsbridge.FTBTeamsBridgeMod;
import com.mivalor.proprietaryteamsbridge.client.ClientFTBTeamsNotice;
import com.mojang.authlib.GameProfile;
import com.nore.teams.api.MemberView;
import com.nore.teams.api.NoreTeamsApi;
import com.nore.teams.api.TeamView;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamRank;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

public final class BridgeExample {
    public static void main(String[] args) {
        // NeoForge: a single-player client with the bridge and the official FTB Teams jar loaded.
        FMLEnvironment.dist = Dist.CLIENT;
        FMLModContainer bridge = new FMLModContainer(FTBTeamsBridgeMod.MOD_ID,
                Path.of("mods/proprietaryteamsbridge-1.0.0.jar"), FTBTeamsBridgeMod.class);
        ModList.of(bridge, new ModContainer("ftbteams", Path.of("mods/ftb-teams-neoforge-2101.1.0.jar")));
        bridge.constructMod();
        NeoForge.EVENT_BUS.register(ClientFTBTeamsNotice.class);

        // The integrated server, its online players and its Nore Teams data.
        MinecraftServer server = new MinecraftServer();
        UUID alex = join(server, "Alex");
        UUID steve = join(server, "Steve");
        UUID kai = join(server, "Kai");
        UUID noor = join(server, "Noor");
        UUID miners = UUID.fromString("6d696e65-7273-4000-8000-000000000001");
        NoreTeamsApi.start(server);
        NoreTeamsApi.putTeam(server, new TeamView(miners, "Miners", List.of(
                new MemberView(alex, "OWNER", true),
                new MemberView(steve, "ADMIN", false),
                new MemberView(kai, "INVITED", false))));
        NoreTeamsApi.ally(server, steve, noor);
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));

        // The client logs in as Alex.
        LocalPlayer local = new LocalPlayer(server.getProfileCache().get(alex).orElseThrow());
        Minecraft.getInstance().player = local;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));

        // Another mod using FTB Teams.
        FTBTeamsAPI.API api = FTBTeamsAPI.api();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Team team = api.getManager().getTeamForPlayer(player).orElseThrow();
            StringBuilder ranks = new StringBuilder();
            team.getPlayersByRank(TeamRank.NONE).forEach((id, rank) -> ranks.append(' ').append(name(server, id)).append('=').append(rank));
            System.out.printf("%s's team: %s (%s), owner %s, %d member(s), ranks:%s%n", name(server, player.getUUID()),
                    team.getName(), team.getShortName(), name(server, team.getOwner()), team.getMembers().size(), ranks);
        }
        System.out.println("Alex and Steve in the same team: " + api.getManager().arePlayersInSameTeam(alex, steve));
        System.out.println("Alex and Kai in the same team: " + api.getManager().arePlayersInSameTeam(alex, kai));
        System.out.println("Client self: " + api.getClientManager().self().name());

        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        System.out.println("Manager loaded after stop: " + api.isManagerLoaded());
    }

    private static UUID join(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        server.getProfileCache().add(profile);
        // Unlike Minecraft, where ServerPlayer also needs the server and a level, this one is made
        // from a profile alone.
        server.getPlayerList().add(new ServerPlayer(profile));
        return profile.getId();
    }

    private static String name(MinecraftServer server, UUID id) {
        return server.getProfileCache().get(id).map(GameProfile::getName).orElse(id.toString());
    }
}
