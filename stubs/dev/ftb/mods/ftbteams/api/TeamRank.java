// Replacement for FTB Teams' ranks, lowest first: a rank is at least another when it comes no
// earlier in this order; only MEMBER, OFFICER and OWNER are members.
package dev.ftb.mods.ftbteams.api;

public enum TeamRank {
    NONE,
    ALLY,
    INVITED,
    MEMBER,
    OFFICER,
    OWNER;

    public boolean isAtLeast(TeamRank rank) {
        return compareTo(rank) >= 0;
    }

    public boolean isMemberOrBetter() {
        return isAtLeast(MEMBER);
    }
}
