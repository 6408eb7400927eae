// Stand-in for Minecraft's MinecraftServer: players, commands, the console source, the tick counter and tasks handed to the server thread.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_2168 console = new class_2168(this, null);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    int ticks;

    /** Runs the task on the server thread, before the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return console;
    }
}
