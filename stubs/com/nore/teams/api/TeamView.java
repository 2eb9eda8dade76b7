// Replacement for the Nore Teams API's snapshot of a party: its id, name and members in order.
package com.nore.teams.api;

import java.util.List;
import java.util.UUID;

public record TeamView(UUID partyId, String name, List<MemberView> members) {
}
