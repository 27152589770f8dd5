package com.obdenix.backup_manager_k.events;

import com.obdenix.backup_manager_k.BackupManagerMain;
import com.obdenix.backup_manager_k.core.BackupManager;
import com.obdenix.kozhin_lib_k.functions_k.NameProcessor_k;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.world.level.ChunkPos;

public class ChunkTracker_K {
    /**
     * Initializes the nested map structure for a new world if it doesn't already exist.
     *
     * @param worldName The unique name/ID of the world session.
     */
    public static void startTracking(String worldName) {
        // Existing entries are left untouched, so reloading a world keeps the chunks already
        // tracked for it.
        if (!BackupManager.data.trackedChunks.containsKey(worldName)) {
            BackupManager.data.trackedChunks.put(worldName, new HashMap<>());
        }
    }

    /**
     * Records a chunk position as having been explored, if tracking has started for the world.
     *
     * @param worldName      The unique name/ID of the world session.
     * @param dimension      The dimension ID (e.g., "minecraft:overworld").
     * @param chunkX         The X coordinate of the chunk.
     * @param chunkZ         The Z coordinate of the chunk.
     */
    public static void trackChunk(String worldName, String dimension, int chunkX, int chunkZ) {
        // Chunks for a world that was never started are silently dropped.
        if (BackupManager.data.trackedChunks.containsKey(worldName)) {
            BackupManager.data.trackedChunks.get(worldName)
                .computeIfAbsent(dimension, k -> ConcurrentHashMap.newKeySet())
                .add(new ChunkPos(chunkX, chunkZ));
        }
    }

    /**
     * Saves the currently tracked chunks.
     */
    public static void saveTrackedChunks() {
        BackupManager.data.save();
    }

    /**
     * Returns a set of relative paths to the .mca files for all tracked chunks across all dimensions.
     *
     * @param worldName The unique name/ID of the world session.
     * @return A set of relative paths to the .mca files.
     */
    public static Set<Path> getTrackedMcaFilePaths(String worldName) {
        // Returns an empty set when the world is unknown or has no dimensions; paths are relative
        // to the world root.
        Set<Path> relativePaths = new HashSet<>();
        Map<String, Set<ChunkPos>> trackedDimensionChunks = BackupManager.data.trackedChunks.get(worldName);

        if (trackedDimensionChunks == null || trackedDimensionChunks.isEmpty()) {
            return Collections.emptySet();
        }

        for (Map.Entry<String, Set<ChunkPos>> entry : trackedDimensionChunks.entrySet()) {
            String dimensionId = entry.getKey();
            Set<ChunkPos> chunkPositions = entry.getValue();
            // Several chunks share one region file, so names are deduplicated per dimension before
            // paths are built.
            Set<String> uniqueRegionFileNames = new HashSet<>();

            // Each region file holds 32x32 chunks
            for (ChunkPos pos : chunkPositions) {
                // Arithmetic shift floors toward negative infinity: chunk 40 gives region 1, chunk
                // -1 gives region -1, not 0.
                int regionX = pos.f_45578_ >> 5;
                int regionZ = pos.f_45579_ >> 5;
                String mcaFileName = "r." + regionX + "." + regionZ + ".mca";
                uniqueRegionFileNames.add(mcaFileName);
            }

            Path dimensionBasePath = NameProcessor_k.getDimensionFolderPath(dimensionId);

            // Add paths for each configured mca folder relative to the world root
            for (String mcaFolderName : BackupManager.config.mca_folders_names) {
                Path mcaFolderPath = dimensionBasePath.resolve(mcaFolderName);

                for (String regionFileName : uniqueRegionFileNames) {
                    relativePaths.add(mcaFolderPath.resolve(regionFileName));
                }
            }
            // Logged once per dimension, counting region names before they are multiplied by
            // folders.
            BackupManagerMain.LOGGER.SendToLoggerInfo("Identified {" + uniqueRegionFileNames.size() + "} tracked " + dimensionId + " region files to back up for world '{" + worldName + "}'.", ChatFormatting.WHITE);
        }
        return relativePaths;
    }
}
