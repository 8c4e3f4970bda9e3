// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Items. */
public class class_1802 {
    public static final class_1792 field_8477 = class_2378.of(class_7924.field_41197)
            .register(new class_2960("minecraft", "diamond"), new class_1792(new class_1792.class_1793()));
}
