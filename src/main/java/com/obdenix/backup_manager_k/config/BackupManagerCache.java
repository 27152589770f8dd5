/*
 * Persistent backup bookkeeping, stored as backup-manager-data-cache.json through CacheManager_k,
 * with the constructor passed as the fallback factory on load.
 */
package com.obdenix.backup_manager_k.config;

import com.obdenix.kozhin_lib_k.class_library_k.CacheManager_k;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.ChunkPos;

public class BackupManagerCache {
    /**
     * Names of the world folders to copy on the next backup run; BackupManager saves the cache on
     * every mark.
     */
    public Set<String> worldsToBackup = new HashSet<>();
    /**
     * The outer key is a world name, since BackupManager removes a world's entry after a session
     * backup.
     */
    public Map<String, Map<String, Set<ChunkPos>>> trackedChunks = new ConcurrentHashMap<>();

    public void save() {
        CacheManager_k.saveSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/backup-manager-data-cache.json"), this, BackupManagerCache.class);
    }

    public static BackupManagerCache load() {
        return (BackupManagerCache) CacheManager_k.loadSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/backup-manager-data-cache.json"), BackupManagerCache.class, BackupManagerCache::new);
    }
}
