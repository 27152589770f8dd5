/*
 * Replacement of the maker's library, written from its callers: the game's config folder, and
 * settings and data kept there as pretty JSON through Gson.
 */
package com.obdenix.kozhin_lib_k.class_library_k;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

public class CacheManager_k {
    public static final Path CONFIG_PATH = createConfigFolder();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path createConfigFolder() {
        try {
            return Files.createDirectories(Path.of("config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void saveSimpleConfig(Path path, Object object, Class<?> type) {
        try {
            Files.writeString(path, GSON.toJson(object, type));
        } catch (IOException e) {
            System.err.println("Could not save " + path + ": " + e);
        }
    }

    /** Reads the file back; a missing or unreadable one is replaced by the factory's new object, which is saved. */
    public static Object loadSimpleConfig(Path path, Class<?> type, Supplier<?> factory) {
        try {
            Object loaded = GSON.fromJson(Files.readString(path), type);
            if (loaded != null) return loaded;
        } catch (IOException | JsonParseException e) {
            if (Files.exists(path)) System.err.println("Could not read " + path + ", using defaults: " + e);
        }
        Object created = factory.get();
        saveSimpleConfig(path, created, type);
        return created;
    }

    /** Copies a resource into CONFIG_PATH/folder/name unless that file is there already. */
    public static void extractFileInto(String name, String folder, InputStream stream) {
        Path target = CONFIG_PATH.resolve(folder).resolve(name);
        try (InputStream in = stream) {
            if (!Files.exists(target)) Files.copy(in, target);
        } catch (IOException e) {
            System.err.println("Could not extract " + name + ": " + e);
        }
    }
}
