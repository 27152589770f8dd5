/*
 * Drives the mod end to end by posting the game's events, then checks the in-memory backup data,
 * the data cache saved on disk and the folders under backups. All tests share one loaded game and
 * two copies of world W, one under saves and one directly in the game directory. newSession wipes
 * the shared static state so each test starts alike. play sets up the usual session: W's overworld
 * loads and a real player watches one overworld chunk and one nether chunk, so a backup must hold
 * exactly TestGame.KEPT. The number minecraft.runTasks() returns is how the tests see whether a
 * toast was queued.
 */
package com.obdenix.backup_manager_k;

import com.obdenix.backup_manager_k.config.BackupManagerCache;
import com.obdenix.backup_manager_k.configs.GeneralConfigs;
import com.obdenix.backup_manager_k.core.BackupManager;
import com.obdenix.backup_manager_k.core.BackupStatus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import static example.HostExample.level;
import static example.HostExample.post;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The backup runs, through the events the game posts on the bus that the loader joined the mod to. */
class BackupJobsTest {
    /**
     * One real player reused by every watch; against it the tests set a fake player, a null player
     * and levels the mod must ignore.
     */
    private static final ServerPlayer PLAYER = new ServerPlayer();
    private static Minecraft minecraft;

    @BeforeAll
    static void startGame() throws Exception {
        TestGame.startClient();
        minecraft = Minecraft.m_91087_();
        // A second copy of W directly in the game directory, where a dedicated server's world
        // lives; the server-stop test backs up this copy.
        TestGame.makeWorld(Path.of("W"));
    }

    @BeforeEach
    void newSession() throws Exception {
        // The mod's data and settings are static and one JVM serves the whole class, so each test
        // clears the marked worlds and tracked chunks and restores default settings before it
        // starts.
        BackupManager.data.worldsToBackup.clear();
        BackupManager.data.trackedChunks.clear();
        BackupManagerMain.CONFIG = new GeneralConfigs();
        BackupStatus.reset();
        // Drains tasks left queued by an earlier test, so a later runTasks count covers only this
        // test's work.
        minecraft.runTasks();
        // Backups left by an earlier test would break the checks that a folder is absent or holds
        // exactly one backup.
        TestGame.delete(Path.of("backups"));
    }

    /** The player joins world W and walks into one overworld chunk and one nether chunk. */
    private static void play(MinecraftServer server) throws Exception {
        post(new LevelEvent.Load(level(server, "minecraft:overworld")));
        // Chunk (33,-1) lies in region r.1.-1, since 33>>5 is 1 and -1>>5 is -1, so its region and
        // entities files are kept; nether chunk (-1,3) maps to DIM-1/region/r.-1.0.mca.
        post(new ChunkWatchEvent.Watch(PLAYER, new ChunkPos(33, -1), level(server, "minecraft:overworld")));
        post(new ChunkWatchEvent.Watch(PLAYER, new ChunkPos(-1, 3), level(server, "minecraft:the_nether")));
    }

    /**
     * Each tick posts a START and then an END server tick, the pair a running server raises once
     * per tick.
     */
    private static void endTicks(MinecraftServer server, int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) {
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }

    @Test
    void loadOfAServerLevelMarksItsWorldAtOnce() throws Exception {
        MinecraftServer server = new MinecraftServer(false, "W", 1);
        // Neither load may mark W: this level is built with true as its last argument, which
        // level() never does, and the next one has no server.
        post(new LevelEvent.Load(new Level(server, new ResourceKey(ResourceLocation.parse("minecraft:overworld")), true)));
        post(new LevelEvent.Load(level(null, "minecraft:overworld")));
        assertTrue(BackupManager.data.worldsToBackup.isEmpty());

        post(new LevelEvent.Load(level(server, "minecraft:overworld")));
        // The mark reaches the data cache on disk at once, not only at the next save, and W starts
        // with an empty map of tracked dimensions.
        assertEquals(Set.of("W"), BackupManager.data.worldsToBackup);
        assertEquals(Set.of("W"), BackupManagerCache.load().worldsToBackup);
        assertEquals(Map.of(), BackupManager.data.trackedChunks.get("W"));
    }

    @Test
    void chunksWatchedByRealPlayersAreTrackedAndSavedWithTheLevel() throws Exception {
        MinecraftServer server = new MinecraftServer(false, "W", 1);
        play(server);
        // Each of these watches must be ignored: a fake player, no player, a server built with 0
        // instead of 1, no server, and a world named Never, which must not even get an entry.
        post(new ChunkWatchEvent.Watch(new FakePlayer(), new ChunkPos(5, 5), level(server, "minecraft:overworld")));
        post(new ChunkWatchEvent.Watch(null, new ChunkPos(6, 6), level(server, "minecraft:overworld")));
        post(new ChunkWatchEvent.Watch(PLAYER, new ChunkPos(7, 7), level(new MinecraftServer(false, "W", 0), "minecraft:overworld")));
        post(new ChunkWatchEvent.Watch(PLAYER, new ChunkPos(8, 8), level(null, "minecraft:overworld")));
        post(new ChunkWatchEvent.Watch(PLAYER, new ChunkPos(9, 9), level(new MinecraftServer(false, "Never", 1), "minecraft:overworld")));

        Map<String, Set<ChunkPos>> expected = Map.of("minecraft:overworld", Set.of(new ChunkPos(33, -1)), "minecraft:the_nether", Set.of(new ChunkPos(-1, 3)));
        assertEquals(expected, BackupManager.data.trackedChunks.get("W"));
        assertFalse(BackupManager.data.trackedChunks.containsKey("Never"));
        // Watched chunks stay in memory only; the cache on disk gets them when the level saves.
        assertNull(BackupManagerCache.load().trackedChunks.get("W"));

        post(new LevelEvent.Save(level(server, "minecraft:overworld")));
        assertEquals(expected, BackupManagerCache.load().trackedChunks.get("W"));
    }

    @Test
    void titleScreenBacksUpTheMarkedWorldsAndClearsTheSession() throws Exception {
        play(new MinecraftServer(false, "W", 1));
        // Gone has no world folder, and the run must skip it without creating a backup folder for
        // it.
        BackupManager.markWorldForBackup("Gone");
        // A leftover automatic backup, to show that a title-screen backup removes the whole
        // backup_manager_auto folder.
        Files.createDirectories(Path.of("backups", "backup_manager_auto", "W", "W_old"));

        post(new ScreenEvent.Init.Post(new TitleScreen()));

        // Under backups/backup_manager/W there is one folder named W plus a timestamp; per KEPT it
        // leaves out session.lock, other/notes.txt and the region files of chunks never watched.
        Path backup = TestGame.onlyBackup(Path.of("backups", "backup_manager", "W"), "W");
        assertEquals(TestGame.KEPT, TestGame.files(backup));
        assertFalse(Files.exists(Path.of("backups", "backup_manager", "Gone")));
        assertEquals(BackupStatus.Status.SUCCESS, BackupStatus.currentStatus);
        // A finished run ends the session: the marks are cleared in memory and in the cache, and
        // W's tracked chunks are dropped.
        assertTrue(BackupManager.data.worldsToBackup.isEmpty());
        assertTrue(BackupManagerCache.load().worldsToBackup.isEmpty());
        assertFalse(BackupManager.data.trackedChunks.containsKey("W"));
        assertFalse(Files.exists(Path.of("backups", "backup_manager_auto")));
        // Exactly one task was queued, the toast of the finished run.
        assertEquals(1, minecraft.runTasks());

        // Nothing marked now: no run, no toast.
        BackupStatus.reset();
        post(new ScreenEvent.Init.Post(new TitleScreen()));
        assertEquals(BackupStatus.Status.IDLE, BackupStatus.currentStatus);
        assertEquals(0, minecraft.runTasks());
    }

    @Test
    void dedicatedServerStopBacksUpTheWorldInTheServerFolder() throws Exception {
        MinecraftServer server = new MinecraftServer(true, "W", 1);
        play(server);
        // A stop of another server, not dedicated and built with 0, must back nothing up and must
        // not even create the backups folder.
        post(new ServerStoppedEvent(new MinecraftServer(false, "W", 0)));
        assertFalse(Files.exists(Path.of("backups")));

        // The dedicated server's world is the W folder in the game directory, and its stop queues
        // no toast.
        post(new ServerStoppedEvent(server));
        assertEquals(TestGame.KEPT, TestGame.files(TestGame.onlyBackup(Path.of("backups", "backup_manager", "W"), "W")));
        assertTrue(BackupManager.data.worldsToBackup.isEmpty());
        assertEquals(0, minecraft.runTasks());
    }

    @Test
    void autoBackupRunsEveryIntervalAndKeepsTheSession() throws Exception {
        MinecraftServer server = new MinecraftServer(false, "W", 1);
        play(server);
        BackupManagerMain.CONFIG.autoBackupIntervalTick = 3;
        Path autoBackups = Path.of("backups", "backup_manager_auto", "W");

        // With an interval of 3, no automatic backup exists after the second tick; the first one
        // comes on the third.
        endTicks(server, 2);
        assertFalse(Files.exists(autoBackups));
        endTicks(server, 1);
        assertEquals(TestGame.KEPT, TestGame.files(TestGame.onlyBackup(autoBackups, "W")));
        // An automatic backup keeps the session: W stays marked, both dimensions keep their
        // tracked chunks, and nothing goes to backup_manager.
        assertEquals(Set.of("W"), BackupManager.data.worldsToBackup);
        assertEquals(2, BackupManager.data.trackedChunks.get("W").size());
        assertFalse(Files.exists(Path.of("backups", "backup_manager")));
        assertEquals(1, minecraft.runTasks());

        // With the toast turned off, the backup still runs within the next three ticks but queues
        // no task.
        BackupManagerMain.CONFIG.enableAutoToast = false;
        TestGame.delete(autoBackups);
        endTicks(server, 3);
        assertTrue(Files.exists(autoBackups));
        assertEquals(0, minecraft.runTasks());

        TestGame.delete(autoBackups);
        // Neither an interval of 0 nor turned-off automatic backups may produce a backup over four
        // ticks.
        BackupManagerMain.CONFIG.autoBackupIntervalTick = 0;
        endTicks(server, 4);
        BackupManagerMain.CONFIG.autoBackupIntervalTick = 1;
        BackupManagerMain.CONFIG.enableAutoBackups = false;
        endTicks(server, 4);
        assertFalse(Files.exists(autoBackups));
    }
}
