// Stand-in for Minecraft's MeleeAttackGoal: walks to a live target and hits it once a second within 2 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private int cooldown;

    public MeleeAttackGoal(Mob mob, double speed, boolean followUnseen) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    public void m_8056_() { cooldown = 0; }

    public void m_8041_() { mob.m_21573_().m_26573_(); }

    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21573_().m_5624_(target, speed);
        if (cooldown > 0) {
            cooldown--;
        } else if (mob.m_20280_(target) <= 2 * 2) {
            // Uses a fixed 2-block reach here, while Minecraft's reach depends on the mob's width
            // and the target's size.
            target.hurt(mob, (float) mob.getAttributeValue(Attributes.f_22281_));
            cooldown = 20;
        }
    }
}
