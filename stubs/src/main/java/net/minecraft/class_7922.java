// Stand-in for Minecraft's DefaultedRegistry (class_7922).
package net.minecraft;

import java.util.function.Supplier;

public class class_7922<T> extends class_2378<T> {
    class_7922(Supplier<T> factory) {
        super(factory);
    }
}
