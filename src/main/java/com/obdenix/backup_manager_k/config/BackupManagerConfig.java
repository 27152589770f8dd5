/*
 * Holds the filter lists for backups, persisted as backup-manager-configs.json, which is the same
 * file BackupManagerMain extracts from the mod's resources at startup.
 */
package com.obdenix.backup_manager_k.config;

import com.obdenix.kozhin_lib_k.class_library_k.CacheManager_k;

import java.util.ArrayList;
import java.util.List;

public class BackupManagerConfig {

    /**
     * All lists hold bare names compared by exact equality: the folder lists against single path
     * components, and the file lists against the file name only.
     */
    public List<String> folder_whitelist = new ArrayList<>();
    public List<String> folder_blacklist = new ArrayList<>();
    public List<String> file_whitelist = new ArrayList<>();
    public List<String> file_blacklist = new ArrayList<>();
    public List<String> mca_folders_names = new ArrayList<>();

    public void save() {
        CacheManager_k.saveSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/backup-manager-configs.json"), this, BackupManagerConfig.class);
    }

    public static BackupManagerConfig load() {
        return (BackupManagerConfig) CacheManager_k.loadSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/backup-manager-configs.json"), BackupManagerConfig.class, BackupManagerConfig::new);
    }
}
