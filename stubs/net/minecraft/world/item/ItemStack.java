// Stand-in for Minecraft's ItemStack: one item and the damage it has taken.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
    private final Item item;
    public int damage;

    public ItemStack(Item item) { this.item = item; }

    public Item m_41720_() { return item; }

    public <T extends LivingEntity> void m_41622_(int amount, T user, Consumer<T> onBroken) {
        if (item.maxDamage <= 0) return;
        damage += amount;
        if (damage >= item.maxDamage) onBroken.accept(user);
    }
}
