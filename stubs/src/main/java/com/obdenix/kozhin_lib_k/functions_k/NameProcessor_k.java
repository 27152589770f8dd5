/*
 * Replacement of the maker's library, written from its callers: where the game keeps a
 * dimension's files inside a world folder.
 */
package com.obdenix.kozhin_lib_k.functions_k;

import java.nio.file.Path;

public class NameProcessor_k {
    /** The dimension's folder relative to the world root: the overworld is the root itself. */
    public static Path getDimensionFolderPath(String dimensionId) {
        switch (dimensionId) {
            case "minecraft:overworld": return Path.of("");
            case "minecraft:the_nether": return Path.of("DIM-1");
            case "minecraft:the_end": return Path.of("DIM1");
            default:
                int colon = dimensionId.indexOf(':');
                return Path.of("dimensions", dimensionId.substring(0, colon), dimensionId.substring(colon + 1));
        }
    }
}
