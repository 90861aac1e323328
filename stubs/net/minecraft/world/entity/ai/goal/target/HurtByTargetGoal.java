// Stand-in for Minecraft's HurtByTargetGoal: targets a new attacker, and may alert mobs of its own class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HurtByTargetGoal extends TargetGoal {
    private final List<Class<?>> ignoreDamageFrom;
    private List<Class<?>> alertIgnore;
    private int seen;

    public HurtByTargetGoal(Mob mob, Class<?>... ignoreDamageFrom) {
        super(mob);
        this.ignoreDamageFrom = List.of(ignoreDamageFrom);
    }

    public HurtByTargetGoal m_26044_(Class<?>... ignore) {
        alertIgnore = List.of(ignore);
        return this;
    }

    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        return mob.hurtByCount != seen && attacker != null && attacker.m_6084_()
                && ignoreDamageFrom.stream().noneMatch(c -> c.isInstance(attacker));
    }

    public void m_8056_() {
        seen = mob.hurtByCount;
        LivingEntity attacker = mob.m_21188_();
        mob.m_6710_(attacker);
        if (alertIgnore == null) return;
        for (Entity e : List.copyOf(mob.m_9236_().entities)) {
            // Uses a fixed 16-block sphere here, while Minecraft's alerts mobs in a box sized by
            // the mob's follow range.
            if (e instanceof Mob other && other != mob && other != attacker && mob.getClass().isInstance(other)
                    && other.m_5448_() == null && mob.m_20280_(other) <= 16 * 16 && !alertIgnore.contains(other.getClass())) {
                other.m_6710_(attacker);
            }
        }
    }
}
