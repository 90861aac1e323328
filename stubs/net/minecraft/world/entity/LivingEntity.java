// Stand-in for Minecraft's LivingEntity: attributes, health, damage, the held item and its use.
package net.minecraft.world.entity;

import java.util.Objects;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    public float health;
    private ItemStack mainHand, useItem;
    private InteractionHand usedHand;
    public int useRemaining;
    private LivingEntity lastHurtMob, lastHurtByMob;
    // Counts each change of the last attacker, so HurtByTargetGoal sees a new one.
    public int hurtByCount;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = Objects.requireNonNull(type.attributes, "no attributes given to this entity type");
        health = m_21233_();
    }

    public double getAttributeValue(Attribute attribute) { return attributes.values().get(attribute); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public boolean m_6084_() { return !m_213877_() && health > 0; }
    public ItemStack m_21120_(InteractionHand hand) { return mainHand; }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { mainHand = stack; }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        usedHand = hand;
        // Lacks Minecraft's checks, which skip an empty hand or a use already running.
        useRemaining = useItem.m_41720_().m_8105_(useItem);
    }

    public boolean m_6117_() { return useItem != null; }
    public ItemStack m_21211_() { return useItem; }
    public InteractionHand m_7655_() { return usedHand; }

    public void m_21253_() {
        ItemStack stack = useItem;
        if (stack == null) return;
        stack.m_41720_().m_5551_(stack, m_9236_(), this, useRemaining);
        useItem = null;
    }

    public LivingEntity m_21214_() { return lastHurtMob; }
    public LivingEntity m_21188_() { return lastHurtByMob; }

    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
        hurtByCount++;
    }

    public void m_21190_(InteractionHand hand) { mainHand = null; }

    public void hurt(Entity attacker, float amount) {
        if (invulnerable || !m_6084_()) return;
        health = Math.max(0, health - amount);
        if (attacker instanceof LivingEntity living) {
            living.lastHurtMob = this;
            m_6703_(living);
        }
        // Removed at once at zero health, while Minecraft's plays a death animation before
        // removal.
        if (health <= 0) m_146870_();
    }

    @Override
    public void tick() {
        super.tick();
        if (useItem != null) {
            useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useRemaining);
            if (useItem != null) useRemaining--;
        }
        // Posted after the tick with its result ignored, while Forge posts it first and skips the
        // tick when it is cancelled.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }
}
