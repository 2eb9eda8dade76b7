/*
 * Stores FTB Teams team properties in a plain map keyed by property, implementing the library's
 * collection interface. The constructor seeds seven standard properties with starting values, so
 * every new instance, including those built by copy and copyIf, begins with those entries. Reads
 * fall back to the property's own default only when a key is absent, while set and updateFrom
 * overwrite entries. forEach rebuilds a typed value wrapper per entry through unchecked casts,
 * because the map does not tie a key's type to its value's.
 */
package com.mivalor.proprietaryteamsbridge.ftb;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import dev.ftb.mods.ftbteams.api.property.TeamPropertyCollection;
import dev.ftb.mods.ftbteams.api.property.TeamPropertyValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public final class BridgeTeamPropertyCollection implements TeamPropertyCollection {
    /**
     * Keys are not limited to the seeded seven; set and updateFrom can add any property.
     */
    private final Map<TeamProperty<?>, Object> values = new HashMap<>();

    BridgeTeamPropertyCollection() {
        // With these seven entries, a new instance reports a size of seven.
        values.put(TeamProperties.DISPLAY_NAME, "");
        values.put(TeamProperties.DESCRIPTION, "");
        values.put(TeamProperties.COLOR, Color4I.WHITE);
        values.put(TeamProperties.FREE_TO_JOIN, false);
        values.put(TeamProperties.MAX_MSG_HISTORY_SIZE, 1000);
        values.put(TeamProperties.TEAM_STAGES, new HashSet<>());
        values.put(TeamProperties.LIVES_REMAINING, 0);
    }

    @Override
    public <T> void forEach(BiConsumer<TeamProperty<T>, TeamPropertyValue<T>> consumer) {
        // Both casts come from the same map entry, so the key and value in each wrapper stay
        // paired.
        values.forEach((property, value) ->
                consumer.accept(cast(property), new TeamPropertyValue<>(cast(property), cast(value))));
    }

    @Override
    public TeamPropertyCollection copy() {
        BridgeTeamPropertyCollection copy = new BridgeTeamPropertyCollection();
        // putAll overwrites the seeded entries and copies value references, so a mutable value
        // such as the stage set is shared by both collections.
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public TeamPropertyCollection copyIf(Predicate<TeamProperty<?>> predicate) {
        BridgeTeamPropertyCollection copy = new BridgeTeamPropertyCollection();
        // Properties that the predicate rejects still keep their seeded starting values in the
        // result, because the copy began with them.
        values.forEach((property, value) -> {
            if (predicate.test(property)) {
                copy.values.put(property, value);
            }
        });
        return copy;
    }

    @Override
    public void updateFrom(TeamPropertyCollection otherProperties) {
        otherProperties.forEach((property, value) -> values.put(property, value.getValue()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(TeamProperty<T> key) {
        // The default is computed on every call, even when the key is present.
        return (T) values.getOrDefault(key, key.getDefaultValue());
    }

    @Override
    public <T> void set(TeamProperty<T> key, T value) {
        values.put(key, value);
    }

    @Override
    public int size() {
        return values.size();
    }

    @SuppressWarnings("unchecked")
    private static <T> TeamProperty<T> cast(TeamProperty<?> property) {
        return (TeamProperty<T>) property;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }
}
