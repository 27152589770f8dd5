/*
 * Forge event handlers that feed the backup system. When a world loads, its name is marked for
 * backup and given an empty chunk-tracking map. Chunk-watch events from real players then record
 * chunk positions under that world name and the dimension key. World saves persist the tracked
 * data, and a backup runs when a dedicated server stops or when the client's title screen is
 * initialized. Order matters: trackChunk records nothing for a world name that onWorldLoad has not
 * started tracking, so chunks watched before that are dropped.
 */
package com.obdenix.backup_manager_k.events;

import com.obdenix.backup_manager_k.BackupManagerMain;
import com.obdenix.backup_manager_k.core.BackupManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BackupManagerMain.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EventsBackup {

    @SubscribeEvent
    public static void onWorldLoad(LevelEvent.Load event) {
        // Only run on server-side worlds
        if (!event.getLevel().m_5776_()) {
            // With no server there is no level name to key on, so nothing is marked or tracked.
            if (event.getLevel().m_7654_() == null) {
                BackupManagerMain.LOGGER.SendToLoggerInfo("Server is down can't track current for backup.", net.minecraft.ChatFormatting.RED);
            } else {
                // This name must match the one onChunkWatch reads later, or trackChunk silently
                // ignores the chunks.
                String levelName = event.getLevel().m_7654_().m_129910_().m_5462_();

                // Mark this world session for a future backup cycle.
                BackupManager.markWorldForBackup(levelName);
                BackupManagerMain.LOGGER.SendToLoggerInfo("World '" + levelName + "' has been marked for backup.", net.minecraft.ChatFormatting.YELLOW);

                // Start tracking chunks for this world session.
                ChunkTracker_K.startTracking(levelName);
            }
        }
    }

    @SubscribeEvent
    public static void onWorldSave(LevelEvent.Save event) {
        // Runs on every level save event, and each call writes all of the tracked data, not just
        // this level's.
        ChunkTracker_K.saveTrackedChunks();
        BackupManagerMain.LOGGER.SendToLoggerInfo("Tracked chucks saved for backup.", net.minecraft.ChatFormatting.WHITE);
    }

    @SubscribeEvent
    public static void onChunkWatch(ChunkWatchEvent.Watch event) {
        // Only track chunks watched by real players.
        if (event.getPlayer() == null || event.getPlayer() instanceof FakePlayer) return;

        ChunkPos pos = event.getPos();
        MinecraftServer server = event.getLevel().m_7654_();
        
        // If server is null, log and skip
        if (server == null) {
            BackupManagerMain.LOGGER.SendToLoggerInfo("Couldn't track chunk at (" + pos.f_45578_ + "," + pos.f_45579_ + ") server's null.", net.minecraft.ChatFormatting.RED);
        } else if (server.m_7416_() > 0) {
            // Reached only when the server's value checked above is positive; otherwise the chunk
            // is skipped without any log line.
            String levelName = server.m_129910_().m_5462_();
            // The dimension key string becomes the inner map key, which getTrackedMcaFilePaths
            // later turns into a dimension folder path.
            ChunkTracker_K.trackChunk(levelName, event.getLevel().m_46472_().m_135782_().toString(), pos.f_45578_, pos.f_45579_);
            BackupManagerMain.LOGGER.SendToLoggerDebug("Tracked explored chunk at (" + pos.f_45578_ + "," + pos.f_45579_ + ").", net.minecraft.ChatFormatting.WHITE);
        }
    }

    @OnlyIn(Dist.DEDICATED_SERVER)
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        MinecraftServer server = event.getServer();
        // Only run the final backup on a dedicated server.
        if (server.m_6982_()) {
            BackupManagerMain.LOGGER.SendToLoggerInfo("Dedicated Server stopped. Starting final Backup and cleaning up...", net.minecraft.ChatFormatting.WHITE);
            // Runs on the calling thread, unlike the client path, and passes false because this
            // branch only runs for a dedicated server.
            BackupManager.sessionBackup(server.m_6237_().toPath(), false);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onGuiOpen(ScreenEvent.Init.Post event) {
        // SINGLE PLAYER LOGIC: When the main menu is shown, start the backup process.
        if (event.getScreen() instanceof TitleScreen) {
            BackupManagerMain.LOGGER.SendToLoggerInfo("Main menu opened, starting backup process...", net.minecraft.ChatFormatting.WHITE);
            // A new thread keeps screen setup from blocking, and true marks a non-dedicated
            // session; this runs again each time the title screen is initialized.
            new Thread(() -> BackupManager.sessionBackup(Minecraft.m_91087_().f_91069_.toPath(), true)).start();
        }
    }
}
