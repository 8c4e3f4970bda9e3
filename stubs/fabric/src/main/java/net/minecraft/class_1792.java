// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Item. */
public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }

    /** Item.Settings. */
    public static class class_1793 {
        int maxCount = 64;
    }
}
