// Stand-in for Minecraft's NearestAttackableTargetGoal: the nearest live entity of a class within 16 blocks.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> predicate;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * Ignores mustSee and mustReach; Minecraft's goal can require line of sight and reachability,
     * and searches the mob's follow range instead of 16 blocks.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> predicate) {
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.predicate = predicate;
    }

    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_9236_().f_46441_.m_188503_(randomInterval) != 0) return false;
        found = mob.m_9236_().entities.stream()
                .filter(e -> e != mob && targetType.isInstance(e) && mob.m_20280_(e) <= 16 * 16)
                .map(e -> (LivingEntity) e)
                .filter(e -> e.m_6084_() && (predicate == null || predicate.test(e)))
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    public void m_8056_() { mob.m_6710_(found); }
}
