// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.Set;

/** BlockEntityType: makes the block entity of its blocks. */
public class class_2591<T extends class_2586> {
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public T instantiate(class_2338 pos, class_2680 state) {
        return blocks.contains(state.method_26204()) ? factory.create(pos, state) : null;
    }

    /** BlockEntityType.Builder. */
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /** The data fixer type is not used by the stand-in. */
        public class_2591<T> method_11034(Object dataFixerType) {
            return new class_2591<>(factory, blocks);
        }
    }

    /** BlockEntityType.BlockEntityFactory. */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
