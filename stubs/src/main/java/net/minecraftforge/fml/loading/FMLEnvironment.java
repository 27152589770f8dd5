/*
 * Host stand-in: the side the game was started as; the loader (the example) sets it.
 */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
