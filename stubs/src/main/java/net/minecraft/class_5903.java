// Stand-in for Minecraft's SubtitleS2CPacket (class_5903).
package net.minecraft;

public class class_5903 implements class_2596<Object> {
    final class_2561 text;

    public class_5903(class_2561 text) {
        this.text = text;
    }
}
