// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** RegistryKeys. */
public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>("item");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = new class_5321<>("block_entity_type");
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = new class_5321<>("menu");
    public static final class_5321<class_2378<class_1761>> field_44688 = new class_5321<>("creative_mode_tab");
}
