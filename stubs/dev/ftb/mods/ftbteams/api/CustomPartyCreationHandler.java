// Replacement for FTB Teams' hook for custom party creation; the bridge never calls one.
package dev.ftb.mods.ftbteams.api;

public interface CustomPartyCreationHandler {
}
