/*
 * Mod entry point: it makes sure the Backup Manager config folder exists, extracts the default
 * config files into it, loads the general settings, and passes the logging flags to the shared
 * logger. The steps run in a fixed order because each one reads files or fields that an earlier
 * step creates, and BackupManager's static fields load from the JSON extracted here.
 */
package com.obdenix.backup_manager_k;

import com.obdenix.backup_manager_k.client.gui.screen.GeneralSettingsScreen;
import com.obdenix.backup_manager_k.configs.GeneralConfigs;
import com.obdenix.backup_manager_k.configs.ScreenData;
import com.obdenix.backup_manager_k.core.BackupManager;
import com.obdenix.kozhin_lib_k.class_library_k.CacheManager_k;
import com.obdenix.kozhin_lib_k.class_library_k.Logger_k;

import java.nio.file.Files;

import net.minecraft.ChatFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(BackupManagerMain.MOD_ID)
public class BackupManagerMain {
    public static final String MOD_ID = "backup_manager_k";
    public static final Logger_k LOGGER = new Logger_k();
    public static final byte MOD_VERSION = 1;
    /**
     * Starts as a default instance so anything reading it sees non-null settings before the
     * constructor replaces it with the loaded one.
     */
    public static GeneralConfigs CONFIG = new GeneralConfigs();

    public BackupManagerMain(FMLJavaModLoadingContext context) {
        if (!Files.exists(CacheManager_k.CONFIG_PATH.resolve("Backup Manager"))) {
            CacheManager_k.CONFIG_PATH.resolve("Backup Manager").toFile().mkdir();
        }

        CacheManager_k.extractFileInto(
                "backup-manager-configs.txt",
                "Backup Manager/",
                BackupManagerMain.class.getResourceAsStream("/backup-manager-configs.txt")
        );
        CacheManager_k.extractFileInto(
                "backup-manager-configs.json",
                "Backup Manager/",
                BackupManagerMain.class.getResourceAsStream("/backup-manager-configs.json")
        );

        CONFIG = GeneralConfigs.loadConfigs();
        // Touching BackupManager runs its static loads of the JSON config and the data cache, so
        // this line must stay after the extraction above.
        BackupManager.config.save();

        // A stored version that differs is overwritten, saved and reloaded; for example, a file
        // holding 0 becomes 1 when MOD_VERSION is 1.
        if (CONFIG.configsVersion != MOD_VERSION) {
            CONFIG.configsVersion = MOD_VERSION;
            CONFIG.saveConfigs();
            CONFIG = GeneralConfigs.loadConfigs();
        }

        // The game's mod list opens the settings screen through this factory.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new GeneralSettingsScreen(parent, ScreenData.loadConfigs())));
        }

        context.getModEventBus().register(this);
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.setFlags(CONFIG.isDebug(), CONFIG.isInfo(), MOD_ID);
        LOGGER.SendToLoggerDebug("backup_manager_k is set!", ChatFormatting.WHITE);
    }
}
