package com.obdenix.backup_manager_k.core;

import com.obdenix.backup_manager_k.BackupManagerMain;

import net.minecraft.ChatFormatting;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ServerScheduler {
    /**
     * Counts END-phase ticks only, so one increment per server tick; the counter persists across
     * worlds and is never reset when auto backups are turned off.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Ensure we're in the END phase and that auto backups are enabled
        if (event.phase != TickEvent.Phase.END || !BackupManagerMain.CONFIG.enableAutoBackups) {
            return;
        }

        int intervalTicks = BackupManagerMain.CONFIG.autoBackupIntervalTick;
        // Guard against invalid interval
        if (intervalTicks <= 0) return;

        tickCounter++;

        if (tickCounter >= intervalTicks) {
            tickCounter = 0; // Reset counter
            BackupManagerMain.LOGGER.SendToLoggerInfo("Triggering Auto-Backup...", ChatFormatting.WHITE);
            
            // Run in background to not freeze the tick loop
            new Thread(() -> BackupManager.autoBackup(
                event.getServer().m_6237_().toPath(),
                !event.getServer().m_6982_() // true when not a dedicated server
            )).start();
        }
    }
}
