// Replacement for FTB Teams' collection of a team's property values.
package dev.ftb.mods.ftbteams.api.property;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

public interface TeamPropertyCollection {
    <T> void forEach(BiConsumer<TeamProperty<T>, TeamPropertyValue<T>> consumer);

    TeamPropertyCollection copy();

    TeamPropertyCollection copyIf(Predicate<TeamProperty<?>> predicate);

    void updateFrom(TeamPropertyCollection otherProperties);

    <T> T get(TeamProperty<T> key);

    <T> void set(TeamProperty<T> key, T value);

    int size();
}
