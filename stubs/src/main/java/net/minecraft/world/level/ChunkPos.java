/*
 * Host stand-in: the game's chunk position, equal by value.
 */
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkPos pos && pos.f_45578_ == f_45578_ && pos.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        // The hash here is 31*x+z, while the game's ChunkPos mixes x and z differently.
        return 31 * f_45578_ + f_45579_;
    }
}
