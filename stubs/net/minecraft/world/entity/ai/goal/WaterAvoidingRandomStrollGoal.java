// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: idle, as the flat level has nothing to look at or wander to.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(Mob mob, double speed) {}

    public boolean m_8036_() { return false; }
}
