// Stand-in for Minecraft's TitleFadeS2CPacket (class_5905): fade in, stay and fade out ticks.
package net.minecraft;

public class class_5905 implements class_2596<Object> {
    public class_5905(int fadeIn, int stay, int fadeOut) {
    }
}
