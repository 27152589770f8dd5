/*
 * Persists the scroll positions of the mod's screens as screen_cache.json, loaded through
 * CacheManager_k with this class's constructor as the fallback.
 */
package com.obdenix.backup_manager_k.configs;

import com.obdenix.kozhin_lib_k.class_library_k.CacheManager_k;
import com.obdenix.kozhin_lib_k.data_library_k.ScreenData_k;

public class ScreenData extends ScreenData_k {
    ScreenData() {
        // Three slots, all starting at the top; GeneralSettingsScreen reads slot 1.
        scroll_data = new double[3];
        scroll_data[0] = 0;
        scroll_data[1] = 0;
        scroll_data[2] = 0;
    }

    public void saveConfigs() {
        CacheManager_k.saveSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/screen_cache.json"), this, ScreenData.class);
    }

    public static ScreenData loadConfigs() {
        return (ScreenData) CacheManager_k.loadSimpleConfig(CacheManager_k.CONFIG_PATH.resolve("Backup Manager/screen_cache.json"), ScreenData.class, ScreenData::new);
    }
}
