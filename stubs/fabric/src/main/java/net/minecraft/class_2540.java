// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** PacketByteBuf: what one side writes, the other reads back in order. */
public class class_2540 {
    private final Deque<Long> longs = new ArrayDeque<>();

    public class_2540 method_10807(class_2338 pos) {
        longs.add(((long) (pos.method_10263() & 0x3FFFFFF) << 38) | ((long) (pos.method_10260() & 0x3FFFFFF) << 12) | (pos.method_10264() & 0xFFF));
        return this;
    }

    public class_2338 method_10811() {
        long packed = longs.remove();
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
}
