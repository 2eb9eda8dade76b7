// Replacement for the Nore Teams API (not served by any registry here): each server's parties and
// player alliances, held in memory once start has run for that server. start, putTeam and ally
// are how the host example and tests put Nore data in; the queries are computed from it.
package com.nore.teams.api;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

public final class NoreTeamsApi {
    private static final Map<MinecraftServer, Data> DATA = new ConcurrentHashMap<>();
    private static final Data NOT_STARTED = new Data(Map.of(), Map.of());

    private NoreTeamsApi() {}

    private record Data(Map<UUID, TeamView> parties, Map<UUID, Set<UUID>> allies) {}

    public static void start(MinecraftServer server) {
        DATA.putIfAbsent(server, new Data(new ConcurrentHashMap<>(), new ConcurrentHashMap<>()));
    }

    public static void putTeam(MinecraftServer server, TeamView team) {
        data(server).parties().put(team.partyId(), team);
    }

    public static void ally(MinecraftServer server, UUID player1, UUID player2) {
        data(server).allies().computeIfAbsent(player1, id -> ConcurrentHashMap.newKeySet()).add(player2);
        data(server).allies().computeIfAbsent(player2, id -> ConcurrentHashMap.newKeySet()).add(player1);
    }

    public static boolean isAvailable(MinecraftServer server) {
        return DATA.containsKey(server);
    }

    /**
     * The party the player belongs to; an invitation is not membership.
     */
    public static Optional<TeamView> getPlayerTeam(MinecraftServer server, UUID playerId) {
        return data(server).parties().values().stream()
                .filter(team -> team.members().stream().anyMatch(member ->
                        member.playerId().equals(playerId) && !member.rank().equalsIgnoreCase("INVITED")))
                .findFirst();
    }

    public static Optional<TeamView> getTeamById(MinecraftServer server, UUID partyId) {
        return Optional.ofNullable(data(server).parties().get(partyId));
    }

    public static boolean areSameTeam(MinecraftServer server, UUID player1, UUID player2) {
        Optional<UUID> party = getPlayerTeam(server, player1).map(TeamView::partyId);
        return party.isPresent() && party.equals(getPlayerTeam(server, player2).map(TeamView::partyId));
    }

    public static Set<UUID> getAllies(MinecraftServer server, UUID playerId) {
        return Set.copyOf(data(server).allies().getOrDefault(playerId, Set.of()));
    }

    public static boolean areAllied(MinecraftServer server, UUID player1, UUID player2) {
        return getAllies(server, player1).contains(player2);
    }

    private static Data data(MinecraftServer server) {
        return DATA.getOrDefault(server, NOT_STARTED);
    }
}
