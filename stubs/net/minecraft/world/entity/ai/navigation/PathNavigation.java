// Stand-in for Minecraft's PathNavigation: steps straight toward an entity on the flat level.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public void m_26573_() { target = null; }

    /**
     * Returns nothing here, while Minecraft's version returns whether a path was found.
     */
    public void m_5624_(Entity entity, double speed) {
        target = entity;
        this.speed = speed;
    }

    public void tick() {
        if (target == null) return;
        double distance = Math.sqrt(mob.m_20280_(target));
        if (distance <= 1.5) return;
        double step = Math.min(speed * mob.getAttributeValue(Attributes.f_22279_), distance - 1.5) / distance;
        mob.m_6034_(mob.x + (target.x - mob.x) * step, mob.y + (target.y - mob.y) * step, mob.z + (target.z - mob.z) * step);
    }
}
