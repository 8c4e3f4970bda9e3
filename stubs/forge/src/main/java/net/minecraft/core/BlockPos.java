// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.core;

/**
 * A record with no supertype, unlike the game's BlockPos, which extends Vec3i.
 */
public record BlockPos(int x, int y, int z) {
    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    public BlockPos m_122019_() {
        return m_7918_(0, 0, 1);
    }

    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }

    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
