/*
 * Answers FTB Teams lookups for one Minecraft server by querying Nore Teams and caching BridgeTeam
 * wrappers in a concurrent map. A single static instance is created by bind and torn down by
 * unbind, and the API enum reads it through getOrNull. Party teams are refreshed on each lookup,
 * while player teams are built once and reused. The listing methods first scan online players so
 * that their teams enter the cache.
 */
package com.mivalor.proprietaryteamsbridge.ftb;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.nore.teams.api.NoreTeamsApi;
import com.nore.teams.api.TeamView;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class BridgeTeamManager implements TeamManager {

    private static final SimpleCommandExceptionType NOT_SUPPORTED =
            new SimpleCommandExceptionType(Component.literal("Party creation is handled by Nore Teams"));

    @Nullable
    private static BridgeTeamManager instance;

    private final MinecraftServer server;
    private final UUID managerId = UUID.fromString("00000000-0000-4000-8000-000000000001");
    /**
     * Player teams keyed by player UUID and parties keyed by Nore party id share this one map.
     */
    private final ConcurrentHashMap<UUID, BridgeTeam> teams = new ConcurrentHashMap<>();

    private BridgeTeamManager(MinecraftServer server) {
        this.server = server;
    }

    public static void bind(MinecraftServer server) {
        instance = new BridgeTeamManager(server);
    }

    /**
     * Invalidates and clears the cached teams before dropping the reference, so holders of the old
     * manager see an empty cache and holders of its teams see them invalid.
     */
    public static void unbind() {
        if (instance != null) {
            instance.teams.values().forEach(BridgeTeam::invalidate);
            instance.teams.clear();
        }
        instance = null;
    }

    public static boolean isBound() {
        return instance != null;
    }

    @Nullable
    public static BridgeTeamManager getOrNull() {
        return instance;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public UUID getId() {
        return managerId;
    }

    @Override
    public Collection<Team> getTeams() {
        refreshKnownTeams();
        // Lists only teams cached after the online-player scan. Parties with no online member
        // appear only if an earlier lookup cached them.
        return List.copyOf(teams.values().stream()
                .filter(Team::isValid)
                .toList());
    }

    @Override
    public Optional<Team> getTeamForPlayerID(UUID uuid) {
        // When Nore is ready the result is never empty. A player in a party gets the party team,
        // and anyone else, even an unknown UUID, gets a new one-person player team.
        if (!BridgeFTBTeamsAPI.isNoreTeamsReady(server)) {
            return Optional.empty();
        }
        Optional<TeamView> party = NoreTeamsApi.getPlayerTeam(server, uuid);
        if (party.isPresent()) {
            return Optional.of(getOrCreatePartyTeam(party.get()));
        }
        return Optional.of(getOrCreatePlayerTeam(uuid));
    }

    @Override
    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        return getTeamForPlayerID(player.getUUID());
    }

    @Override
    public Optional<Team> getPlayerTeamForPlayerID(UUID uuid) {
        // Skips the readiness check and creates or returns the cached player team for any UUID.
        return Optional.of(getOrCreatePlayerTeam(uuid));
    }

    @Override
    public Optional<Team> getTeamByName(String teamName) {
        refreshKnownTeams();
        // Matches case-insensitively against either the short name, such as Party#1a2b3c4d, or the
        // display name property. With duplicate names, the first match in the map's unspecified
        // iteration order wins.
        return teams.values().stream()
                .filter(Team::isValid)
                .filter(team -> team.getShortName().equalsIgnoreCase(teamName)
                        || team.getProperty(TeamProperties.DISPLAY_NAME).equalsIgnoreCase(teamName))
                .findFirst()
                .map(Team.class::cast);
    }

    @Override
    public Optional<Team> getTeamByID(UUID teamId) {
        // A Nore party id is tried first. Next the id is treated as a player if the profile cache
        // or the online player list knows it. Only then does the lookup fall back to an already
        // cached, valid team.
        Optional<TeamView> party = NoreTeamsApi.getTeamById(server, teamId);
        if (party.isPresent()) {
            return Optional.of(getOrCreatePartyTeam(party.get()));
        }
        if (server.getProfileCache().get(teamId).isPresent() || server.getPlayerList().getPlayer(teamId) != null) {
            return Optional.of(getOrCreatePlayerTeam(teamId));
        }
        BridgeTeam cached = teams.get(teamId);
        return cached != null && cached.isValid() ? Optional.of(cached) : Optional.empty();
    }

    @Override
    public boolean arePlayersInSameTeam(UUID id1, UUID id2) {
        if (!BridgeFTBTeamsAPI.isNoreTeamsReady(server)) {
            return false;
        }
        return NoreTeamsApi.areSameTeam(server, id1, id2);
    }

    @Override
    public Map<UUID, Team> getKnownPlayerTeams() {
        refreshKnownTeams();
        // Keeps only player teams, keyed by their id, which is the player's UUID. Validity is not
        // filtered here.
        return teams.values().stream()
                .filter(BridgeTeam::isPlayerTeam)
                .collect(Collectors.toUnmodifiableMap(Team::getId, team -> team));
    }

    @Override
    public CompoundTag getExtraData() {
        return new CompoundTag();
    }

    @Override
    public void markDirty() {
    }

    @Override
    public Team createPartyTeam(ServerPlayer player, String name, @Nullable String description, @Nullable Color4I color) throws CommandSyntaxException {
        throw NOT_SUPPORTED.create();
    }

    @Override
    public Team createServerTeam(CommandSourceStack commandSourceStack, String name, @Nullable String description, @Nullable Color4I color, @Nullable UUID teamUUID) throws CommandSyntaxException {
        throw NOT_SUPPORTED.create();
    }

    @Override
    public void setChatRedirected(ServerPlayer player, boolean redirected) {
    }

    @Override
    public boolean isChatRedirected(ServerPlayer player) {
        return false;
    }

    BridgeTeam getOrCreatePlayerTeam(UUID playerId) {
        // Builds a player team once; later calls return the cached one without re-reading Nore.
        return teams.computeIfAbsent(playerId, id -> BridgeTeam.forPlayer(this, id));
    }

    BridgeTeam getOrCreatePartyTeam(TeamView teamView) {
        // Every lookup refreshes the cached party from the new snapshot.
        return teams.computeIfAbsent(teamView.partyId(), id -> BridgeTeam.forParty(this, id))
                .refreshFrom(teamView);
    }

    /**
     * For each online player, caches their Nore party, if any, and their player team. Does nothing
     * while Nore is unavailable.
     */
    void refreshKnownTeams() {
        if (!BridgeFTBTeamsAPI.isNoreTeamsReady(server)) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            NoreTeamsApi.getPlayerTeam(server, player.getUUID()).ifPresent(this::getOrCreatePartyTeam);
            getOrCreatePlayerTeam(player.getUUID());
        }
    }

    boolean isAlliedMember(UUID partyMemberId, UUID potentialAllyId) {
        return NoreTeamsApi.areAllied(server, partyMemberId, potentialAllyId);
    }
}
