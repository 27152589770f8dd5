/*
 * Host stand-in: the game's key of a registry entry, here a level's dimension.
 */
package net.minecraft.resources;

public class ResourceKey {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
