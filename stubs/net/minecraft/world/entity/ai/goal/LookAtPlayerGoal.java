// Stand-in for Minecraft's LookAtPlayerGoal: idle, as the flat level has nothing to look at or wander to.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float range) {}

    public boolean m_8036_() { return false; }
}
