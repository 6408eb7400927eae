// Stand-in for Minecraft's BossBar (class_1259): a name and a percent from 0 to 1.
package net.minecraft;

public abstract class class_1259 {
    protected class_2561 name;
    protected float percent;

    /**
     * Color and style are dropped; Minecraft's BossBar keeps both.
     */
    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
    }

    public void method_5408(float percent) {
        boolean changed = this.percent != percent;
        this.percent = percent;
        if (changed) changed();
    }

    public void method_5413(class_2561 name) {
        boolean changed = !this.name.getString().equals(name.getString());
        this.name = name;
        if (changed) changed();
    }

    protected abstract void changed();

    public enum class_1260 {
        field_5780
    }

    public enum class_1261 {
        field_5795
    }
}
