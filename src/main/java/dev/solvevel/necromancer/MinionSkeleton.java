/*
 * Subclass of Skeleton used for the summoned skeleton minion: after the inherited goal setup, it
 * adds a HurtByTargetGoal at priority 1 on f_21346_, passing NecromancerEntity.class to m_26044_.
 */
package dev.solvevel.necromancer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.level.Level;

public class MinionSkeleton extends Skeleton {
    public MinionSkeleton(EntityType<? extends Skeleton> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(NecromancerEntity.class));
    }
}
