// Stand-in for Minecraft's CreativeModeTab: title, icon and the items it shows.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator displayItems) {
    public static Builder builder() { return new Builder(); }

    public interface DisplayItemsGenerator {
        void accept(Object parameters, Output output);
    }

    public interface Output {
        void m_246326_(Item item);
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator displayItems;

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        /**
         * Unset fields stay null here, while Minecraft's builder defaults to an empty title, an
         * empty icon and no display items.
         */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, displayItems); }
    }
}
