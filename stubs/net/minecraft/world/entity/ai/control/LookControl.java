// Stand-in for Minecraft's LookControl: the stand-in draws no heads, so looking changes nothing.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void m_24960_(Entity entity, float maxYRot, float maxXRot) {}
}
