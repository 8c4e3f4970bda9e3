// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Block. */
public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        this.field_10647 = builder.build(this);
        this.defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
    }

    public String method_9539() {
        // Slashes in the path stay as they are; the game turns them into dots.
        return "block." + String.valueOf(class_2378.of(class_7924.field_41254).method_10221(this)).replace(':', '.');
    }

    @Override
    public class_1792 method_8389() {
        // With no block item this gives null; the game gives air.
        return class_1792.BLOCK_ITEMS.get(this);
    }

    @Override
    public String toString() {
        return "Block{" + class_2378.of(class_7924.field_41254).method_10221(this) + "}";
    }
}
