// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Slot: one inventory index shown at x, y. */
public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public final int x;
    public final int y;
    public int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_48931(class_1799 stack) {
        method_7673(stack);
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }
}
