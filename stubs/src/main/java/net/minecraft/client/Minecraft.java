/*
 * Host stand-in: the game client. As in the game, its game directory is the working directory.
 * Tasks handed to execute wait in a queue until the game loop (the example) runs them.
 */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Minecraft {
    private static Minecraft instance;
    public final File f_91069_ = new File("").getAbsoluteFile();
    public final Font f_91062_ = new Font();
    private final ToastComponent toasts = new ToastComponent(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One turn of the game loop's task queue; returns how many tasks ran. */
    public int runTasks() {
        int ran = 0;
        for (Runnable task; (task = tasks.poll()) != null; ran++) task.run();
        return ran;
    }
}
