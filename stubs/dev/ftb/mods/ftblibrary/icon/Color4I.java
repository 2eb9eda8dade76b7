// Replacement for FTB Library's Color4I (not served by any registry here): an ARGB colour value.
package dev.ftb.mods.ftblibrary.icon;

public record Color4I(int argb) {
    public static final Color4I WHITE = new Color4I(0xFFFFFFFF);
}
