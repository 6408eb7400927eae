// Stand-in for Minecraft's Registry (class_2378): ids to entries and back; an unknown id gets a new entry.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new ConcurrentHashMap<>();
    private final Map<T, class_2960> ids = new ConcurrentHashMap<>();
    private final Supplier<T> factory;

    protected class_2378(Supplier<T> factory) {
        this.factory = factory;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /**
     * Minecraft's registry returns null, or its default entry, for an unknown id.
     */
    public T method_10223(class_2960 id) {
        return byId.computeIfAbsent(id, key -> {
            T value = factory.get();
            ids.put(value, key);
            return value;
        });
    }

    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T value) {
        registry.put(id, value);
        return value;
    }

    private void put(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }
}
