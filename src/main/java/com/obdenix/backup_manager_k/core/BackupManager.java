/*
 * Copies marked world folders into timestamped backup folders, filtered by the name lists in
 * BackupManagerConfig, and reports progress to the toast through BackupStatus. autoBackup and
 * sessionBackup share runBackups. A session run writes under backups/backup_manager, clears the
 * marks, drops each copied world's tracked chunks and deletes the auto folder. An auto run writes
 * under backups/backup_manager_auto and keeps all of that state. config and data load once, when
 * the class initialises, and every call shares them.
 */
package com.obdenix.backup_manager_k.core;

import com.obdenix.backup_manager_k.BackupManagerMain;
import com.obdenix.backup_manager_k.config.BackupManagerCache;
import com.obdenix.backup_manager_k.config.BackupManagerConfig;
import com.obdenix.backup_manager_k.events.ChunkTracker_K;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class BackupManager {

    public static BackupManagerConfig config = BackupManagerConfig.load();
    public static BackupManagerCache data = BackupManagerCache.load();

    /**
     * Saves straight away so a mark survives a crash that happens before the next backup run.
     */
    public static void markWorldForBackup(String worldName) {
        data.worldsToBackup.add(worldName);
        data.save();
    }

    public static void autoBackup(Path gameDirectory, boolean isClient) { runBackups(false, gameDirectory, isClient); }

    public static void sessionBackup(Path gameDirectory, boolean isClient) { runBackups(true, gameDirectory, isClient); }

    /**
     * The method returns early, without touching the status, when backups are disabled or nothing
     * is marked, so the toast is never started in those cases.
     */
    private static void runBackups(boolean isSessionBackup, Path gameDirectory, boolean isClient) {
        if (BackupManagerMain.CONFIG.disableBackups) return;

        if (data.worldsToBackup.isEmpty()) {
            BackupManagerMain.LOGGER.SendToLoggerInfo("No worlds were marked for backup in the last session.", ChatFormatting.YELLOW);
            return;
        }

        // The status is reset here, before any toast is queued, so a new toast reads RUNNING
        // rather than the previous outcome.
        BackupStatus.totalWorlds = data.worldsToBackup.size();
        BackupStatus.worldsCompleted.set(0);
        BackupStatus.currentStatus = BackupStatus.Status.RUNNING;
        BackupStatus.errorMessage = "";

        // On the client, session backups always show the toast; auto backups show it only when
        // enableAutoToast is set.
        if (isClient && (isSessionBackup || BackupManagerMain.CONFIG.enableAutoToast)) {
            showToastSafely();
        }

        Path savesDir;
        // On a client the worlds sit in the saves folder; on a server the game directory passed in
        // is treated as the folder that holds the worlds.
        if (isClient) {
            savesDir = gameDirectory.resolve("saves");
        } else {
            savesDir= gameDirectory;
        }
        Path modBackupsDir = gameDirectory.resolve("backups").resolve(isSessionBackup ? "backup_manager" : "backup_manager_auto");

        try {
            Files.createDirectories(modBackupsDir);
        } catch (IOException e) {
            BackupStatus.errorMessage = "Could not create main backup dir!";
            BackupStatus.currentStatus = BackupStatus.Status.ERROR;
            BackupManagerMain.LOGGER.SendToLoggerInfo("Could not create the main backup directory. Aborting backups.\n" + e, ChatFormatting.RED);
            return;
        }

        // One timestamp is shared by every world in the run, giving folders named
        // <world>_<timestamp> inside each world's own subfolder.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        // Iterates a copy so the marks can be cleared without disturbing the loop. A session run
        // clears them before copying, so a world that fails is not retried next time unless it is
        // marked again.
        Set<String> worldsToProcess = new HashSet<>(data.worldsToBackup);

        if (isSessionBackup) data.worldsToBackup.clear();

        for (String worldName : worldsToProcess) {
            Path worldDir = savesDir.resolve(worldName);
            BackupStatus.currentWorldName = worldName;

            // A missing world is skipped without setting ERROR and is not counted in
            // worldsCompleted.
            if (!Files.exists(worldDir)) {
                BackupManagerMain.LOGGER.SendToLoggerInfo("Could not find world '" + worldName + "' for backup. It may have been deleted.", ChatFormatting.YELLOW);
                continue;
            }
            try {
                Path worldSpecificBackupsDir = modBackupsDir.resolve(worldName);
                Files.createDirectories(worldSpecificBackupsDir);
                Path backupDir = worldSpecificBackupsDir.resolve(worldName + "_" + timestamp);
                BackupManagerMain.LOGGER.SendToLoggerInfo("Backing up world: " + worldName, ChatFormatting.WHITE);
                Set<Path> mcaFilesToCopy = ChunkTracker_K.getTrackedMcaFilePaths(worldName);

                // The file counters are per world, so the toast's percentage restarts for each
                // world.
                BackupStatus.totalFiles.set(countFiles(worldDir, mcaFilesToCopy));
                BackupStatus.currentFilesCopied.set(0);

                copyWorld(worldDir, backupDir, worldName, mcaFilesToCopy, isSessionBackup);
                BackupManagerMain.LOGGER.SendToLoggerInfo("Successfully backed up " + worldName + " to " + backupDir.getFileName(), ChatFormatting.WHITE);
                BackupStatus.worldsCompleted.incrementAndGet();

            } catch (IOException e) {
                // A single failing world marks the whole run as ERROR, but the loop carries on
                // with the remaining worlds.
                BackupStatus.errorMessage = "Failed on: " + worldName;
                BackupStatus.currentStatus = BackupStatus.Status.ERROR;
                BackupManagerMain.LOGGER.SendToLoggerInfo("Failed to backup world: " + worldName + "\n" + e, ChatFormatting.RED);
            }
        }

        // Keep a failure visible instead of reporting success
        if (BackupStatus.currentStatus != BackupStatus.Status.ERROR) {
            BackupStatus.currentStatus = BackupStatus.Status.SUCCESS;
        }
        // Only session runs save the cleared marks and then remove the whole backup_manager_auto
        // folder; a failed delete is logged and otherwise ignored.
        if (isSessionBackup) {
            data.save();
            Path autoBackupsDir = gameDirectory.resolve("backups").resolve("backup_manager_auto");
            if (Files.exists(autoBackupsDir)) {
                try {
                    deleteDirectoryRecursively(autoBackupsDir);
                    BackupManagerMain.LOGGER.SendToLoggerInfo("Deleted temporary auto-backups.", ChatFormatting.YELLOW);
                } catch (IOException e) {
                    BackupManagerMain.LOGGER.SendToLoggerInfo("auto backup dictionary delete failed.", ChatFormatting.YELLOW);
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void showToastSafely() {
        try {
            Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().m_91300_().m_94922_(new BackupProgressToast()));
        } catch (Throwable ignored) { /* Ignored if not on client */ }
    }

    private static void deleteDirectoryRecursively(Path path) throws IOException {
        // Reverse order puts children before their parents, so each directory is already empty
        // when it is deleted; a File.delete that returns false is not reported.
        try (Stream<Path> walk = Files.walk(path)) {
            walk.sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .forEach(File::delete);
        }
    }

    /**
     * Every directory that is not blacklisted is recreated in the target even when none of its
     * files pass shouldCopy, so empty folders can appear in a backup.
     */
    private static void copyWorld(Path source, Path target, String worldName, Set<Path> mcaFilesToCopy, boolean isSessionBackup) throws IOException {
        Files.walkFileTree(source, new SimpleFileVisitor<>() {
            @Override
            public @NotNull FileVisitResult preVisitDirectory(@NotNull Path dir, @NotNull BasicFileAttributes attrs) throws IOException {
                // The world root itself is never checked against the folder blacklist; any deeper
                // directory whose own name is listed is skipped along with everything under it.
                if (!source.equals(dir)) {
                    String dirName = dir.getFileName().toString();
                    if (config.folder_blacklist.contains(dirName)) return FileVisitResult.SKIP_SUBTREE;
                }
                Path targetDir = target.resolve(source.relativize(dir));
                Files.createDirectories(targetDir);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public @NotNull FileVisitResult visitFile(@NotNull Path file, @NotNull BasicFileAttributes attrs) throws IOException {
                Path relativePath = source.relativize(file);
                if (shouldCopy(file, source, mcaFilesToCopy)) {
                    Files.copy(file, target.resolve(relativePath), StandardCopyOption.REPLACE_EXISTING);
                    BackupStatus.currentFilesCopied.incrementAndGet();
                }
                return FileVisitResult.CONTINUE;
            }
        });
        // Tracked chunks are dropped only after the whole walk succeeds, because an IOException
        // leaves this block unreached.
        if (isSessionBackup) {
            data.trackedChunks.remove(worldName);
            data.save();
        }
    }

    /**
     * Must filter exactly as copyWorld does, or the toast's percentage will drift; the one-element
     * array lets the anonymous visitor update the count.
     */
    private static int countFiles(Path source, Set<Path> mcaFilesToCopy) throws IOException {
        final int[] count = {0};
        Files.walkFileTree(source, new SimpleFileVisitor<>() {
            @Override
            public @NotNull FileVisitResult preVisitDirectory(@NotNull Path dir, @NotNull BasicFileAttributes attrs) {
                if (!source.equals(dir)) {
                    String dirName = dir.getFileName().toString();
                    if (config.folder_blacklist.contains(dirName)) return FileVisitResult.SKIP_SUBTREE;
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public @NotNull FileVisitResult visitFile(@NotNull Path file, @NotNull BasicFileAttributes attrs) {
                if (shouldCopy(file, source, mcaFilesToCopy)) count[0]++;
                return FileVisitResult.CONTINUE;
            }
        });
        return count[0];
    }

    /**
     * Checks run in this order: a blacklisted file name always loses, and a tracked region file at
     * this exact relative path always wins. After that comes a whitelisted file name, then any
     * path component found in the folder whitelist, including the file name itself. For example,
     * data/raids.dat with data whitelisted is copied, while region/r.0.0.mca is copied only if it
     * is tracked or region is whitelisted. Paths in mcaFilesToCopy must be relative to the world
     * folder to match.
     */
    private static boolean shouldCopy(Path file, Path source, Set<Path> mcaFilesToCopy) {
        String fileName = file.getFileName().toString();
        Path relativePath = source.relativize(file);
        if (config.file_blacklist.contains(fileName)) return false;
        if (mcaFilesToCopy.contains(relativePath)) return true;
        if (config.file_whitelist.contains(fileName)) return true;
        for (Path part : relativePath) {
            if (config.folder_whitelist.contains(part.toString())) {
                return true;
            }
        }
        return false;
    }
}
