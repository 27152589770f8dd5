/*
 * Opens the mod's settings screen through the factory the mod registers for the game's mod list
 * and edits two rows as a player would. It then checks that closing the screen saves the edits and
 * that the saved setting stops the next backup. The rows exist only after m_6575_ has been called
 * with the game and a screen size.
 */
package com.obdenix.backup_manager_k;

import com.obdenix.backup_manager_k.configs.GeneralConfigs;
import com.obdenix.backup_manager_k.core.BackupManager;
import com.obdenix.kozhin_lib_k.gui_library_k.ScreenBuilder_k;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import static example.HostExample.level;
import static example.HostExample.post;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The settings screen as the game's mod list opens it. */
class GeneralSettingsScreenTest {
    @Test
    void editsAreSavedOnCloseAndRuleTheNextBackup() throws Exception {
        FMLJavaModLoadingContext context = TestGame.startClient();
        Minecraft minecraft = Minecraft.m_91087_();
        ScreenBuilder_k screen = (ScreenBuilder_k) context.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow().screenFunction().apply(minecraft, new TitleScreen());
        screen.m_6575_(minecraft, 320, 240);
        assertEquals(List.of("Debug Logging", "Info Logging", "Should Disable Backups", "Should Enable Auto Backups",
                "Should Enable Auto Backup Toast", "Auto Backups Run Time (tick)"), screen.rows().stream().map(ScreenBuilder_k.Row_k::label).toList());

        // One press flips Should Disable Backups from its default of off to on.
        screen.row("Should Disable Backups").press().run();
        screen.row("Auto Backups Run Time (tick)").type().accept("600");
        // Text that is not a whole number is ignored, and the field keeps 600.
        screen.row("Auto Backups Run Time (tick)").type().accept("ten minutes");
        assertEquals(600, screen.row("Auto Backups Run Time (tick)").value().get());
        screen.m_7379_();

        // Read back from disk, so the values must have been saved when m_7379_ closed the screen.
        GeneralConfigs saved = GeneralConfigs.loadConfigs();
        assertTrue(saved.disableBackups);
        assertEquals(600, saved.autoBackupIntervalTick);
        assertTrue(Files.exists(Path.of("config", "Backup Manager", "screen_cache.json")));

        post(new LevelEvent.Load(level(new MinecraftServer(false, "W", 1), "minecraft:overworld")));
        // With backups disabled, the title screen writes nothing and W stays marked.
        post(new ScreenEvent.Init.Post(new TitleScreen()));
        assertFalse(Files.exists(Path.of("backups")));
        assertEquals(Set.of("W"), BackupManager.data.worldsToBackup);
    }
}
