// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** ItemStack: an item and a count. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0;
    }

    public class_1792 method_7909() {
        // An empty stack gives null here, where the game gives the air item.
        return method_7960() ? null : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public int method_7914() {
        return item == null ? 64 : item.method_7882();
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = new class_1799(item, taken);
        method_7934(taken);
        return taken == 0 ? field_8037 : part;
    }

    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(class_2378.of(class_7924.field_41197).method_10221(item)));
        // Count is stored as an int here; the game stores it as a byte.
        nbt.method_10569("Count", count);
        return nbt;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        // An id with no namespace gives the empty stack here; the game reads it as a minecraft id.
        String[] id = nbt.method_10558("id").split(":", 2);
        class_1792 item = id.length == 2 ? class_2378.of(class_7924.field_41197).method_10223(new class_2960(id[0], id[1])) : null;
        return item == null ? field_8037 : new class_1799(item, nbt.method_10550("Count"));
    }
}
