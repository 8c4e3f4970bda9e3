// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** AbstractBlock: the per-state behaviour hooks and their defaults. */
public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.PASS;
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** AbstractBlock.Settings. */
    public static class class_2251 {
        boolean replaceable;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_9632(float strength) {
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }

        /** Host side: what air and fluids have. */
        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
