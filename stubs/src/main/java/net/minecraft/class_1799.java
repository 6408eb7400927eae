// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and its data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public class_2561 method_7964() {
        class_2561 name = method_57824(class_9334.field_50239);
        return name != null ? name : item.method_7848();
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Returns the count as given; Minecraft reports 0 for an empty stack.
     */
    public int method_7947() {
        return count;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public static boolean method_7973(class_1799 left, class_1799 right) {
        return left.item == right.item && left.count == right.count && left.components.equals(right.components);
    }
}
