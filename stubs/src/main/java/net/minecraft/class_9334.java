// Stand-in for Minecraft's DataComponentTypes (class_9334): the item components the mod sets.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9280> field_49637 = new class_9331<>();
    public static final class_9331<class_2561> field_50239 = new class_9331<>();
    public static final class_9331<class_9290> field_49632 = new class_9331<>();
    public static final class_9331<class_3902> field_49638 = new class_9331<>();
}
