/*
 * Test helper: as in the game, the working directory is the game directory (pom.xml sets it, one
 * JVM per test class). A test class starts it empty and builds its worlds in it.
 */
package com.obdenix.backup_manager_k;

import example.HostExample;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class TestGame {
    /** What a backup of a world made by makeWorld holds when chunk (33,-1) of the overworld and (-1,3) of the nether were watched. */
    static final Set<String> KEPT = Set.of("level.dat", "playerdata/p.dat", "region/r.1.-1.mca", "entities/r.1.-1.mca", "DIM-1/region/r.-1.0.mca");

    /** Starts the game as a client in an empty game directory holding world W, and loads the mod. */
    static FMLJavaModLoadingContext startClient() throws IOException {
        fresh();
        new Minecraft();
        makeWorld(Path.of("saves", "W"));
        return HostExample.loadMod();
    }

    static void fresh() throws IOException {
        try (Stream<Path> entries = Files.list(Path.of("").toAbsolutePath())) {
            for (Path entry : entries.toList()) delete(entry);
        }
    }

    static void makeWorld(Path world) throws IOException {
        for (String file : List.of("level.dat", "session.lock", "playerdata/p.dat", "region/r.1.-1.mca", "region/r.0.0.mca",
                "entities/r.1.-1.mca", "DIM-1/region/r.-1.0.mca", "DIM-1/region/r.1.-1.mca", "other/notes.txt")) {
            Files.createDirectories(world.resolve(file).getParent());
            Files.writeString(world.resolve(file), file);
        }
    }

    static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> walk = Files.walk(path)) {
            for (Path each : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(each);
        }
    }

    /** The files under a folder, as paths relative to it. */
    static Set<String> files(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).map(file -> root.relativize(file).toString().replace('\\', '/')).collect(Collectors.toSet());
        }
    }

    /** The one timestamped backup folder of a world, <world>_<yyyy-MM-dd_HH-mm-ss>. */
    static Path onlyBackup(Path worldBackups, String world) throws IOException {
        try (Stream<Path> list = Files.list(worldBackups)) {
            List<Path> backups = list.toList();
            assertEquals(1, backups.size());
            assertTrue(backups.get(0).getFileName().toString().matches(world + "_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d"));
            return backups.get(0);
        }
    }
}
