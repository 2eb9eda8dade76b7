// Stand-in for Minecraft's command source: the bridge only takes it as a parameter.
package net.minecraft.commands;

public class CommandSourceStack {
}
