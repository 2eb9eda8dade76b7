package com.mivalor.proprietaryteamsbridge;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Plays the host's part for the tests, as the example does: loads the mod and puts players on a server.
 */
final class TestHost {
    /**
     * The file name the guard takes for the official FTB Teams jar.
     */
    static final String OFFICIAL_JAR = "ftb-teams-neoforge-2101.1.0.jar";

    private TestHost() {}

    /** Loads the bridge through its FMLModContainer beside an ftbteams jar of the given name, if any. */
    static void load(Dist dist, String ftbTeamsJar) {
        // Set before constructMod, since the bridge builds its client manager only when the dist
        // is CLIENT.
        FMLEnvironment.dist = dist;
        FMLModContainer bridge = new FMLModContainer(FTBTeamsBridgeMod.MOD_ID,
                Path.of("mods/proprietaryteamsbridge-1.0.0.jar"), FTBTeamsBridgeMod.class);
        // Replaces the whole mod list, so a jar left over from an earlier load is dropped.
        ModList.of(ftbTeamsJar == null ? new ModContainer[] {bridge} : new ModContainer[] {bridge, ftbTeams(ftbTeamsJar)});
        bridge.constructMod();
    }

    static ModContainer ftbTeams(String jar) {
        return new ModContainer("ftbteams", Path.of("mods", jar));
    }

    /** A player known to the server's profile cache, and online when asked. */
    static UUID join(MinecraftServer server, String name, boolean online) {
        // A name-based UUID, so the same name gives the same id in every test.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        // Cached so an offline player's profile can still be found by id.
        server.getProfileCache().add(profile);
        if (online) {
            server.getPlayerList().add(new ServerPlayer(profile));
        }
        return profile.getId();
    }
}
