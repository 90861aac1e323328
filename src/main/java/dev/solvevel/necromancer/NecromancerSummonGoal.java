/*
 * Runs a timed summoning cast for a NecromancerEntity. The cast starts only while the entity has a
 * target and the world time has reached a stored cooldown. It stops the entity's navigation and
 * spawns three mobs from a weighted pool, 1.5 blocks below the entity's block level, then lifts
 * them for 40 ticks. The list risingMobs is the state shared by the start, tick and stop methods.
 * When the count runs out the mobs get their flags cleared and a 20-second lifespan goal; if the
 * cast ends early they are removed instead.
 */
package dev.solvevel.necromancer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;

public class NecromancerSummonGoal extends Goal {
    private final NecromancerEntity necromancer;
    private int castTicks = 0;
    /**
     * Sets the length of the cast and also marks its first tick, because m_8037_ compares
     * castTicks to it before the decrement.
     */
    private final int CAST_DURATION = 40; // 2-sekundowy trwały czar
    private long nextUseTime = 0;
    
    /**
     * Nine of the ten entries are split evenly over three types, so each of those is drawn with
     * chance 3/10 and the wither skeleton type with 1/10.
     */
    List<EntityType<? extends Mob>> MINION_POOL = List.of(
            NecromancerMod.MINION_ZOMBIE.get(), NecromancerMod.MINION_ZOMBIE.get(), NecromancerMod.MINION_ZOMBIE.get(),
            NecromancerMod.MINION_SKELETON.get(), NecromancerMod.MINION_SKELETON.get(), NecromancerMod.MINION_SKELETON.get(),
            NecromancerMod.MINION_SPIDER.get(), NecromancerMod.MINION_SPIDER.get(), NecromancerMod.MINION_SPIDER.get(),
            NecromancerMod.MINION_WITHER_SKELETON.get()
    );
    
    /**
     * Filled by m_8056_ and emptied by m_8041_; m_8037_ moves every entry, so it should hold only
     * the mobs of the current cast.
     */
    private final List<Mob> risingMobs = new ArrayList<>();

    public NecromancerSummonGoal(NecromancerEntity necromancer) {
        this.necromancer = necromancer;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Without a target there is no cast; with one, only the world time against nextUseTime
        // decides.
        if (necromancer.m_5448_() == null) return false;
        long currentTime = necromancer.m_9236_().m_46467_();
        return currentTime >= nextUseTime;
    }

    @Override
    public boolean m_8045_() {
        // The cast keeps running until castTicks reaches zero.
        return castTicks > 0;
    }

    @Override
    public void m_8056_() {
        castTicks = CAST_DURATION;
        necromancer.setCasting(true);
        
        // Zatrzymujemy nawigację nekromanty na czas czaru
        necromancer.m_21573_().m_26573_();
        
        // The cooldown is 300 ticks counted from the start, so after the 40-tick cast a new one
        // can begin about 260 ticks later.
        nextUseTime = necromancer.m_9236_().m_46467_() + (10 * 30);
        
        if (necromancer.m_9236_() instanceof ServerLevel level) {
            // Clearing here drops references left from an earlier cast, so only this cast's mobs
            // are lifted and released.
            risingMobs.clear();
            for (int i = 0; i < 3; i++) {
                EntityType<? extends Mob> randomMinionType = MINION_POOL.get(level.f_46441_.m_188503_(MINION_POOL.size()));
                Mob mob = randomMinionType.m_20615_(level);
                
                if (mob != null) {
                    // The X and Z offsets each come from the random call with bound 5, shifted
                    // down by 2 and centred on the necromancer's block; Y stays at that block's
                    // level.
                    BlockPos spawnPos = necromancer.m_20183_().m_7918_(level.f_46441_.m_188503_(5) - 2, 0, level.f_46441_.m_188503_(5) - 2);
                    // Starting 1.5 below spawnPos matches the lift: 40 ticks at 0.0375 each add up
                    // to 1.5, so each mob ends level with spawnPos.
                    mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() - 1.5, spawnPos.m_123343_() + 0.5, 0.0F, 0.0F);
                    mob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                    
                    // These flags are set before m_7967_ adds the mob to the level, and m_8041_
                    // turns the same five back off.
                    mob.f_19794_ = true;
                    mob.m_20242_(true);
                    mob.m_20331_(true);
                    mob.m_21557_(true);
                    mob.m_20225_(true);
                    level.m_7967_(mob);
                    risingMobs.add(mob);
                }
            }
        }
    }

    @Override
    public void m_8037_() {
        // Nekromanta patrzy na swój cel podczas czaru
        if (necromancer.m_5448_() != null) {
            necromancer.m_21563_().m_24960_(necromancer.m_5448_(), 30.0F, 30.0F);
        }

        // castTicks still equals CAST_DURATION only on the first tick, so the tag is written once.
        if (castTicks == CAST_DURATION) {
            for (Mob mob : risingMobs) {
                mob.getPersistentData().m_128379_("IsRising", true);
            }
        }

        if (castTicks > 0) {
            castTicks--;
            
            if (necromancer.m_9236_() instanceof ServerLevel level) {
                for (Mob mob : risingMobs) {
                    mob.m_6034_(mob.m_20185_(), mob.m_20186_() + 0.0375, mob.m_20189_());
                    mob.m_20095_();
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()), 
                        mob.m_20185_(), mob.m_20186_() + 1.5, mob.m_20189_(), 3, 0.2, 0.1, 0.2, 0.05);
                }
            }
        }
    }

    @Override
    public void m_8041_() {
        necromancer.setCasting(false);
        
        // castTicks at zero means all 40 ticks ran. A positive value means the goal stopped early,
        // and those half-risen mobs are removed rather than released.
        if (castTicks <= 0) {
            for (Mob mob : risingMobs) {
                mob.f_19794_ = false;
                mob.m_20242_(false);
                mob.m_20331_(false);
                mob.m_21557_(false);
                mob.m_20225_(false);
                mob.getPersistentData().m_128473_("IsRising");
                
                // Priority 0 on the mob's own goal selector; the 20 seconds become 400 ticks
                // inside the lifespan goal.
                mob.f_21345_.m_25352_(0, new MinionLifespanGoal(mob, 20));
            }
        } else {
            for (Mob mob : risingMobs) mob.m_146870_();
        }
        risingMobs.clear();
    }

    // Inner class dla tyknięcia licznikiem
    private static class MinionLifespanGoal extends Goal {
        private final Mob minion;
        private int lifeTicks;

        public MinionLifespanGoal(Mob minion, int seconds) {
            this.minion = minion;
            this.lifeTicks = seconds * 20;
        }

        @Override
        public boolean m_8036_() { return true; }

        // Ticked every game tick, so the 20 seconds are 400 game ticks.
        @Override
        public boolean m_183429_() { return true; }

        @Override
        public void m_8037_() {
            // Counts down to zero first. The m_213877_ guard then keeps the particle burst and the
            // removal from repeating on later ticks.
            if (this.lifeTicks > 0) {
                this.lifeTicks--;
            } else if (!minion.m_213877_()) {
                if (minion.m_9236_() instanceof ServerLevel level) {
                    level.m_8767_(ParticleTypes.f_123759_, minion.m_20185_(), minion.m_20186_() + 1.0, minion.m_20189_(), 15, 0.2, 0.4, 0.2, 0.05);
                }
                minion.m_146870_();
            }
        }
    }
}
