/*
 * Renders the progress toast frame by frame, as the game loop does. The tests check what it draws
 * while a backup runs, after success and after failure, and how long each result stays on screen.
 * Each test starts with W marked and no backups folder, so a title screen starts a run whose
 * result the next frame shows.
 */
package com.obdenix.backup_manager_k;

import com.obdenix.backup_manager_k.core.BackupProgressToast;
import com.obdenix.backup_manager_k.core.BackupStatus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static example.HostExample.level;
import static example.HostExample.post;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** The toast a session backup queues, as the game's loop renders it. */
class BackupProgressToastTest {
    /**
     * What GuiGraphics records for the toast's background, the first entry of every drawn frame.
     */
    private static final String BACKGROUND = "[minecraft:textures/gui/toasts.png 160x32]";
    private static Minecraft minecraft;

    @BeforeAll
    static void startGame() throws Exception {
        TestGame.startClient();
        minecraft = Minecraft.m_91087_();
    }

    @BeforeEach
    void playAndLeave() throws Exception {
        TestGame.delete(Path.of("backups"));
        post(new LevelEvent.Load(level(new MinecraftServer(false, "W", 1), "minecraft:overworld")));
    }

    /** One frame of the game loop: queued tasks run, then the toasts draw. */
    private static List<String> frame() {
        // Queued tasks run first, so a toast queued by a finished backup is drawn in the same
        // frame.
        minecraft.runTasks();
        GuiGraphics graphics = new GuiGraphics();
        minecraft.m_91300_().render(graphics);
        return graphics.drawn;
    }

    @Test
    void runningShowsThePercentOfTheWorldsFiles() {
        BackupStatus.currentStatus = BackupStatus.Status.RUNNING;
        BackupStatus.currentWorldName = "W";
        BackupProgressToast toast = new BackupProgressToast();
        // Each row is files copied, total files and the percent shown: 37 of 150 is 24.67 and
        // shows 24, a total of 0 shows 0, and 200 of 150 is capped at 100.
        for (int[] filesCopiedTotalPercent : new int[][] {{37, 150, 24}, {3, 0, 0}, {200, 150, 100}}) {
            BackupStatus.currentFilesCopied.set(filesCopiedTotalPercent[0]);
            BackupStatus.totalFiles.set(filesCopiedTotalPercent[1]);
            GuiGraphics graphics = new GuiGraphics();
            assertEquals(Toast.Visibility.SHOW, toast.m_7172_(graphics, minecraft.m_91300_(), 0));
            assertEquals(List.of(BACKGROUND, "Backing Up... " + filesCopiedTotalPercent[2] + "%", "W"), graphics.drawn);
        }
        // The status is shared static state and must not stay RUNNING for later tests.
        BackupStatus.reset();
    }

    @Test
    void successShowsForFiveSecondsThenResets() throws Exception {
        post(new ScreenEvent.Init.Post(new TitleScreen()));
        // level.dat and playerdata/p.dat: no chunk was watched.
        assertEquals(List.of(BACKGROUND, "Backup Complete!", "Copied 2 files."), frame());
        Thread.sleep(5000);
        // The frame right after the wait is not checked; only the one after it must draw nothing.
        frame();
        assertEquals(List.of(), frame());
        assertEquals(BackupStatus.Status.IDLE, BackupStatus.currentStatus);
    }

    @Test
    void failureShowsTheErrorForTenSeconds() throws Exception {
        // A plain file where the backups folder goes makes creating that folder fail.
        Files.writeString(Path.of("backups"), "a file where the backups folder goes");
        post(new ScreenEvent.Init.Post(new TitleScreen()));
        List<String> failed = List.of(BACKGROUND, "Backup Failed!", "Could not create main backup dir!");
        assertEquals(failed, frame());
        Thread.sleep(5000);
        // At five seconds a failure is still shown, unlike a success.
        assertEquals(failed, frame());
        Thread.sleep(5000);
        frame();
        assertEquals(List.of(), frame());
        assertEquals(BackupStatus.Status.IDLE, BackupStatus.currentStatus);
    }
}
