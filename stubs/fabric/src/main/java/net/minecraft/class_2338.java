// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** BlockPos. */
public record class_2338(int x, int y, int z) {
    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz);
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }
}
