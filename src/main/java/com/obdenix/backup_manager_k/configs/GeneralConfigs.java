/*
 * General settings shared through BackupManagerMain.CONFIG and saved as general_configs.json. The
 * fields are plain values that the settings screen writes in place, so edits reach disk only when
 * saveConfigs is called.
 */
package com.obdenix.backup_manager_k.configs;

import com.obdenix.kozhin_lib_k.class_library_k.CacheManager_k;

public class GeneralConfigs {

    public void saveConfigs() {
        CacheManager_k.saveSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/general_configs.json"), this, GeneralConfigs.class);
    }

    public static GeneralConfigs loadConfigs() {
        return (GeneralConfigs) CacheManager_k.loadSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/general_configs.json"), GeneralConfigs.class, GeneralConfigs::new);
    }


    boolean isDebug = true;
    boolean isInfo = true;

    /**
     * Compared with BackupManagerMain.MOD_VERSION at startup; on a mismatch the stored value is
     * overwritten and saved.
     */
    public byte configsVersion = 1;

    public boolean disableBackups = false;
    public boolean enableAutoBackups = true;
    public boolean enableAutoToast = true;
    /**
     * Ticks between auto backups; 12000 is 600 seconds at 20 ticks per second.
     */
    public int autoBackupIntervalTick = 12000;
    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean isInfo() {
        return isInfo;
    }

    public void setInfo(boolean info) {
        isInfo = info;
    }
}
