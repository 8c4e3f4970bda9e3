// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative tab: title, icon and the items its generator puts in it. */
public class CreativeModeTab {
    private final Builder builder;

    private CreativeModeTab(Builder builder) {
        this.builder = builder;
    }

    /** Forge's no-argument builder. */
    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return builder.title;
    }

    public ItemStack getIconItem() {
        return builder.icon.get();
    }

    /** Host side: the stacks the tab shows when the creative screen opens. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        builder.generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class Builder {
        private Supplier<ItemStack> icon;
        private Component title;
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) {
            m_246342_(new ItemStack(item));
        }
    }

    public static class ItemDisplayParameters {
    }
}
