// Stand-in for brigadier's Message (not served by Maven Central): text of a command message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
