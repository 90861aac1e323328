/*
 * Subclass of WitherSkeleton that only forwards its constructor; unlike the other minions, it adds
 * no goals of its own.
 */
package dev.solvevel.necromancer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.level.Level;

public class MinionWitherSkeleton extends WitherSkeleton {
    public MinionWitherSkeleton(EntityType<? extends WitherSkeleton> entityType, Level level) {
        super(entityType, level);
    }

}
