// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** ItemGroup: a creative tab with a name, an icon and its entries. */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;

    private class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.icon = builder.icon;
        this.entries = builder.entries;
    }

    public class_2561 method_7737() {
        return displayName;
    }

    public class_1799 method_7747() {
        return icon.get();
    }

    /** Host side: what the tab shows, as the game collects it when the creative screen opens. */
    public List<class_1799> collectEntries() {
        List<class_1799> stacks = new ArrayList<>();
        entries.accept(new class_8128(), stacks::add);
        return stacks;
    }

    /** ItemGroup.Builder. */
    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entries = (context, added) -> { };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }

    /** ItemGroup.EntryCollector. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** ItemGroup.Entries. */
    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    /** ItemGroup.DisplayContext. */
    public static class class_8128 {
    }
}
