// Stand-in for Minecraft's Mob: goals, target, navigation and the server AI step.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    public LivingEntity target;
    public boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {}

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity newTarget) {
        // Takes the requested target when the event is not cancelled, while Forge takes the
        // event's new target, which listeners may change.
        if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget))) target = newTarget;
    }

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public void m_21557_(boolean value) { noAi = value; }

    // Nothing is rolled for a new mob in the stand-in.
    public void m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, Object data, CompoundTag tag) {}

    protected void m_8024_() {}

    public boolean m_6785_(double distanceToClosestPlayer) { return true; }

    // The stand-in drops no loot.
    public void m_21409_(EquipmentSlot slot, float chance) {}

    @Override
    public void tick() {
        super.tick();
        if (noAi) return;
        // Both selectors fully tick every tick here, while Minecraft's starts new goals only every
        // other tick.
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
    }
}
