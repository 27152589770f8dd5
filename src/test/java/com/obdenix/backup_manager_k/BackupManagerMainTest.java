/*
 * Checks that loading the mod sets up its config folder. Resources are copied only where no file
 * exists yet, and the settings and the list of chunk folders are loaded. An old settings version
 * is raised and saved, and the data cache is written. Standard output is captured during loading
 * because the mod's logger prints there.
 */
package com.obdenix.backup_manager_k;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdenix.backup_manager_k.core.BackupManager;

import example.HostExample;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BackupManagerMainTest {
    @Test
    void startExtractsAndLoadsTheConfigsAndMigratesTheVersion() throws IOException {
        // Empties the game directory, so the files written below are the only prior state.
        TestGame.fresh();
        Path folder = Path.of("config", "Backup Manager");
        Files.createDirectories(folder);
        // A user's own file with this name must be left untouched by loading.
        Files.writeString(folder.resolve("backup-manager-configs.txt"), "my own notes");
        // Settings at version 0 with info logging off, to see the version raised to 1 while the
        // other values survive.
        Files.writeString(folder.resolve("general_configs.json"), "{\"configsVersion\": 0, \"isInfo\": false}");

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            HostExample.loadMod();
        } finally {
            // Restored in finally, so later output is not lost if loading throws.
            System.setOut(out);
        }

        assertEquals("my own notes", Files.readString(folder.resolve("backup-manager-configs.txt")));
        try (InputStream resource = BackupManagerMain.class.getResourceAsStream("/backup-manager-configs.json")) {
            assertEquals(JsonParser.parseString(new String(resource.readAllBytes(), StandardCharsets.UTF_8)),
                    JsonParser.parseString(Files.readString(folder.resolve("backup-manager-configs.json"))));
        }
        assertEquals(List.of("region", "entities", "poi"), BackupManager.config.mca_folders_names);
        JsonObject general = JsonParser.parseString(Files.readString(folder.resolve("general_configs.json"))).getAsJsonObject();
        assertEquals(1, general.get("configsVersion").getAsInt());
        assertFalse(general.get("isInfo").getAsBoolean());
        assertEquals(1, BackupManagerMain.CONFIG.configsVersion);
        assertTrue(Files.exists(folder.resolve("backup-manager-data-cache.json")));
        // The debug flag comes from the loaded settings.
        assertTrue(printed.toString(StandardCharsets.UTF_8).contains("[backup_manager_k/DEBUG] backup_manager_k is set!"));
    }
}
