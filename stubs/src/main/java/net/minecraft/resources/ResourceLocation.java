/*
 * Host stand-in: the game's namespaced id, "namespace:path", "minecraft" when none is given.
 */
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * No character check here; the game throws on invalid ids.
     */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
