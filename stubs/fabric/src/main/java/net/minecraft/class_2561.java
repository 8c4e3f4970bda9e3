// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** Text. */
public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    /** The text as shown: translations from the mods' lang files, the key where none exists. */
    String getString();

    default class_5481 method_30937() {
        String shown = getString();
        return () -> shown;
    }
}
