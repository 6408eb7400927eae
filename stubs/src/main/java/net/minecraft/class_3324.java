// Stand-in for Minecraft's PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[Server] broadcast: " + message.getString());
        // The overlay flag is ignored, unlike Minecraft, which puts overlay broadcasts on each
        // player's action bar.
        players.forEach(p -> p.receive("broadcast", message.getString()));
    }
}
