// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** BlockEntity. */
public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    /** Host side: the world updates the state when the block changes to another state of itself. */
    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    public void method_11012() {
        removed = true;
    }

    public boolean method_11015() {
        return removed;
    }

    protected void method_11007(class_2487 nbt) {
    }

    public void method_11014(class_2487 nbt) {
    }

    public final class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }

    public void method_5431() {
        if (field_11863 != null) {
            method_31663(field_11863, field_11867, cachedState);
        }
    }

    protected static void method_31663(class_1937 world, class_2338 pos, class_2680 state) {
        // Only records the position. The game's version also updates nearby comparators when the
        // state is not air, which this stub skips.
        world.dirtyPositions.add(pos);
    }
}
