/*
 * Gives FTB Teams a client team manager that holds no synced team data. Every team and player
 * lookup returns an empty result, and selfTeam throws. The self method builds a KnownClientPlayer
 * on the fly from the local player, and formatName shows raw UUIDs, because no known-player
 * entries exist.
 */
package com.mivalor.proprietaryteamsbridge.ftb;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.client.ClientTeamManager;
import dev.ftb.mods.ftbteams.api.client.KnownClientPlayer;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class BridgeClientTeamManager implements ClientTeamManager {

    /**
     * Fixed id returned by getManagerId, distinct from the constant the server manager uses.
     */
    private static final UUID MANAGER_ID = UUID.fromString("00000000-0000-4000-8000-000000000002");

    @Override
    public UUID getManagerId() {
        return MANAGER_ID;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Collection<KnownClientPlayer> knownClientPlayers() {
        return List.of();
    }

    @Override
    public Collection<Team> getTeams() {
        return List.of();
    }

    @Override
    public Optional<Team> getTeamByID(UUID teamId) {
        return Optional.empty();
    }

    @Override
    public Optional<Team> getTeamForPlayer(Player player) {
        return Optional.empty();
    }

    @Override
    public Team selfTeam() {
        throw new UnsupportedOperationException("Client team data is not synced by the FTB Teams bridge");
    }

    @Override
    public KnownClientPlayer self() {
        // Rebuilt on every call from the current local player, so it throws IllegalStateException
        // before a world is joined or after leaving. The player's UUID fills both UUID slots, and
        // the extra data is an empty tag.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            throw new IllegalStateException("No local player");
        }
        UUID id = player.getUUID();
        return new KnownClientPlayer(
                id,
                player.getGameProfile().getName(),
                true,
                id,
                player.getGameProfile(),
                new CompoundTag());
    }

    @Override
    public Optional<KnownClientPlayer> getKnownPlayer(UUID id) {
        return Optional.empty();
    }

    @Override
    public Component formatName(@Nullable UUID id) {
        // A null id formats as System. Any other id is shown as its full UUID string, since no
        // player name is looked up.
        if (id == null) {
            return Component.literal("System");
        }
        return Component.literal(id.toString());
    }
}
