// Replacement for the Nore Teams API's view of a party member: the player, the Nore rank name
// (such as ADMIN, MODERATOR, MEMBER or INVITED) and whether the player owns the party.
package com.nore.teams.api;

import java.util.UUID;

public record MemberView(UUID playerId, String rank, boolean owner) {
}
