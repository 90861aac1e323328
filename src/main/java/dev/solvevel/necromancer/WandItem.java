/*
 * Defines a held-use item that summons three mobs around the player, lifts each out of the ground
 * for 20 ticks, then turns them into escorts. Once released, the escorts follow the player, take
 * up its fights and expire after 20 seconds. Pressing use spawns the mobs at once and gives each a
 * rise goal. That goal keeps them rising only while the same use continues or the item's cooldown
 * runs, and otherwise removes them. Releasing after at least 18 held ticks sets that cooldown and
 * costs one durability point, which is what lets a finished hold keep its mobs.
 */
package dev.solvevel.necromancer;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class WandItem extends Item {

    public WandItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // Animacja napinania łuku
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 is the base for counting held ticks: heldTicks is 72000 minus the remaining count,
        // so a remaining 71982 gives 18.
        return 72000; // Trzymamy bez końca
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // While the cooldown set in m_5551_ runs, the method returns before starting the use or
        // spawning anything.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(itemstack);
        } else {
            player.m_6672_(hand);
            
            // Mobs are created only on the server side; the client only starts the use.
            if (!level.m_5776_() && level instanceof ServerLevel serverLevel) {
                
                // The pool has the same weights as the necromancer's: 3/10 for each of the first
                // three types and 1/10 for the wither skeleton type.
                List<EntityType<? extends Mob>> MINION_POOL = List.of(
                        NecromancerMod.MINION_ZOMBIE.get(), NecromancerMod.MINION_ZOMBIE.get(), NecromancerMod.MINION_ZOMBIE.get(),
                        NecromancerMod.MINION_SKELETON.get(), NecromancerMod.MINION_SKELETON.get(), NecromancerMod.MINION_SKELETON.get(),
                        NecromancerMod.MINION_SPIDER.get(), NecromancerMod.MINION_SPIDER.get(), NecromancerMod.MINION_SPIDER.get(),
                        NecromancerMod.MINION_WITHER_SKELETON.get()
                );

                for (int i = 0; i < 3; i++) {
                    EntityType<? extends Mob> randomType = MINION_POOL.get(serverLevel.f_46441_.m_188503_(MINION_POOL.size()));
                    Mob mob = randomType.m_20615_(serverLevel);
                    
                    if (mob != null) {
                        // The X and Z offsets come from the random call with bound 5, shifted down
                        // by 2 and centred on the player's block; Y stays at that block's level.
                        BlockPos spawnPos = player.m_20183_().m_7918_(serverLevel.f_46441_.m_188503_(5) - 2, 0, serverLevel.f_46441_.m_188503_(5) - 2);
                        // The mob starts 1.5 below spawnPos. The rise goal adds 0.075 per tick for
                        // 20 ticks, exactly 1.5, so the mob ends level with spawnPos.
                        mob.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() - 1.5, spawnPos.m_123343_() + 0.5, 0.0F, 0.0F);
                        mob.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                        
                        // These four flags stay on until the rise goal finishes, and it clears the
                        // same four.
                        mob.f_19794_ = true;  // Brak kolizji (można przejść przez ziemię podczas wychodzenia)
                        mob.m_20242_(true);   // Bez grawitacji
                        mob.m_20331_(true);   // Niewrażliwy na obrażenia
                        mob.m_20225_(true);   // Bez dźwięków

                        mob.getPersistentData().m_128362_("SummonerUUID", player.m_20148_());
                        mob.getPersistentData().m_128405_("MinionLife", 420);

                        serverLevel.m_7967_(mob);

                        // Instrukcje dla miniona wydawane przez samego GRACZA
                        mob.f_21345_.m_25352_(0, new PlayerMinionRiseGoal(mob, player, hand, this));
                    }
                }
            }
            return InteractionResultHolder.m_19096_(itemstack);
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entityLiving, ItemStack stack, int count) {
        if (entityLiving instanceof Player player && level instanceof ServerLevel serverLevel) {
            // Example: with 2 ticks left of the first second, count is 71982 and heldTicks is 18.
            int heldTicks = this.m_8105_(stack) - count;
            // Held ticks 0 to 19 each spawn two particles around the player.
            if (heldTicks < 20) { // Czyli pierwszą sekundę
                serverLevel.m_8767_(ParticleTypes.f_123771_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 
                        2, 0.5, 0.5, 0.5, 0.0);
            } else if (heldTicks == 20) { // Po jednej sekundzie użycie różdżki kończy się samo
                player.m_21253_();
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        if (entityLiving instanceof Player player) {
            int heldTicks = this.m_8105_(stack) - timeLeft;
            // Wymagamy przytrzymania mniej więcej sekundy (18 ticków z zapasem na błędy czasowe)
            if (heldTicks >= 18) {
                // The cooldown and durability change are applied on the server only.
                if (!level.m_5776_()) {
                    // Tryb kreatywny dostaje krótszy cooldown
                    if (player.m_7500_()) {
                        // Creative players get 20 ticks and others 300. A running cooldown both
                        // blocks m_7203_ and counts as holding for the rise goal.
                        player.m_36335_().m_41524_(this, 20); // Krótki cooldown animacyjny
                    } else {
                        player.m_36335_().m_41524_(this, 300);
                    }
                    stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
                }
            }
        }
    }

    private static class PlayerMinionRiseGoal extends Goal {
        private final Mob minion;
        private final Player owner;
        private final InteractionHand hand;
        private final Item wandItem;
        private int riseTicks = 20; // 1 sekunda wychodzenia
        /**
         * Set when the rise completes, making m_8036_ return false so the rise steps are not run
         * again.
         */
        private boolean successfullySpawned = false;
        /**
         * Gives five ticks of tolerance: it drops by one on each tick with neither a hold nor a
         * cooldown, and goes back to 5 otherwise.
         */
        private int gracePeriod = 5;

        public PlayerMinionRiseGoal(Mob minion, Player owner, InteractionHand hand, Item wandItem) {
            this.minion = minion;
            this.owner = owner;
            this.hand = hand;
            this.wandItem = wandItem;
            // Podczas wychodzenia blokujemy ruch, patrzenie, skoki i wybór celu
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP, Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() { return !successfullySpawned; }

        @Override
        public void m_8037_() {
            // riseTicks is still 20 only on the goal's first tick, so the tag is written once.
            if (riseTicks == 20) {
                minion.getPersistentData().m_128379_("IsRising", true);
            }

            // Only the use that raised this minion counts: once the counter has started, a new use
            // does not hold the rise.
            boolean isHolding = gracePeriod == 5 && this.owner.m_6117_() && this.owner.m_21211_().m_41720_() == this.wandItem;
            boolean isCooldown = this.owner.m_36335_().m_41519_(this.wandItem);

            // Example: a release after 10 held ticks sets no cooldown. gracePeriod then falls 4,
            // 3, 2, 1, 0 over five ticks, and the mob is removed on the fifth while riseTicks is
            // still above zero.
            if (!isHolding && !isCooldown) {
                gracePeriod--;
            } else {
                gracePeriod = 5;
            }

            // Grace running out removes the mob only while it is still rising.
            if (gracePeriod <= 0 && riseTicks > 0) {
                minion.m_146870_();
                return;
            }

            if (riseTicks > 0) {
                riseTicks--;
                minion.m_6034_(minion.m_20185_(), minion.m_20186_() + 0.075, minion.m_20189_());
                if (minion.m_9236_() instanceof ServerLevel level) {
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()), 
                            minion.m_20185_(), minion.m_20186_() + 1.5, minion.m_20189_(), 3, 0.2, 0.1, 0.2, 0.05);
                }
            } else {
                // ZMOBILIZOWANIE MINIONA DO ŻYCIA
                successfullySpawned = true;
                minion.f_19794_ = false;
                minion.m_20242_(false);
                minion.m_20331_(false);
                minion.m_20225_(false);
                minion.getPersistentData().m_128473_("IsRising");
                
                // PRZYDZIELAMY DO NICH ZACHOWANIA AKTYWNEGO STRAŻNIKA!
                minion.f_21346_.m_25352_(1, new MinionProtectOwnerGoal(minion, owner)); // Priorytet 1: Ratuj pana!
                minion.f_21346_.m_25352_(2, new MinionAssistOwnerGoal(minion, owner)); // Priorytet 2: Atakuj to, co atakuje pan!
                
                // Atakujemy najbliższe potwory, pomijając sojusznicze miniony i właściciela
                Predicate<LivingEntity> enemyPredicate = entity -> 
                    !(entity instanceof MinionZombie) && 
                    !(entity instanceof MinionSkeleton) &&
                    !(entity instanceof MinionWitherSkeleton) &&
                    !(entity instanceof MinionSpider) && 
                    !entity.m_20148_().equals(owner.m_20148_());

                // The search looks only at Monster subclasses, filtered by the predicate above.
                minion.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(minion, Monster.class, 10, true, false, enemyPredicate)); // Priorytet 3: Potwory
                minion.f_21345_.m_25352_(5, new MinionFollowGoal(minion, owner, 1.2D)); // Podąża za właścicielem
                // Priority 0 on the goal selector; the 20 seconds become 400 ticks inside the
                // lifespan goal.
                minion.f_21345_.m_25352_(0, new MinionLifespanGoal(minion, 20)); // Minion żyje dokładnie 20 sekund
            }
        }
        
    }

    // --- KLASY ZACHOWAŃ (AI) DLA MINIONÓW ---
    
    static class MinionFollowGoal extends Goal {
        private final Mob minion;
        private final Player owner;
        private final double speed;

        public MinionFollowGoal(Mob minion, Player owner, double speed) {
            this.minion = minion;
            this.owner = owner;
            this.speed = speed;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (owner == null) return false;
            if (minion.m_5448_() != null && minion.m_5448_().m_6084_()) {
                // The values are squared distances, 225 in a fight and 36 otherwise. Example: an
                // owner 10 blocks away gives 100, which starts following outside a fight but not
                // during one.
                return minion.m_20280_(owner) > (15.0D * 15.0D); // Podczas walki podąża tylko, jak pan odejdzie na ponad 15 bloków
            }
            return minion.m_20280_(owner) > (6.0D * 6.0D); // Inaczej podąża, jak pan odejdzie na ponad 6 bloków
        }

        @Override
        public void m_8037_() {
            minion.m_21573_().m_5624_(owner, speed);
        }
    }

    static class MinionAssistOwnerGoal extends Goal {
        private final Mob minion;
        private final Player owner;
        private LivingEntity target;

        public MinionAssistOwnerGoal(Mob minion, Player owner) {
            this.minion = minion;
            this.owner = owner;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            if (owner == null) return false;
            // The candidate is re-read from the owner on each check. The owner, the four minion
            // classes and NecromancerEntity are refused.
            target = owner.m_21214_();
            if (target != null && target.m_6084_()) {
                if (target.m_20148_().equals(owner.m_20148_())) return false; // Nigdy nie atakujemy samego właściciela
                boolean isMinion = target instanceof MinionZombie || target instanceof MinionSkeleton || target instanceof MinionWitherSkeleton || target instanceof MinionSpider || target instanceof NecromancerEntity;
                // Also false when the mob already has that target, so the goal does not restart
                // for the same entity.
                return !isMinion && minion.m_5448_() != target; // Zachowania, by duchy nie atakowały jego "kompanów"
            }
            return false;
        }

        @Override
        public void m_8056_() {
            // Uses the target stored by the m_8036_ call that just passed, so the two calls share
            // that field.
            minion.m_6710_(target);
        }
    }

    static class MinionProtectOwnerGoal extends Goal {
        private final Mob minion;
        private final Player owner;
        private LivingEntity target;

        public MinionProtectOwnerGoal(Mob minion, Player owner) {
            this.minion = minion;
            this.owner = owner;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            if (owner == null) return false;
            // Same checks as the assist goal, but the candidate comes from owner.m_21188_(). At
            // priority 1 this goal is tried before the assist goal.
            target = owner.m_21188_();
            if (target != null && target.m_6084_()) {
                if (target.m_20148_().equals(owner.m_20148_())) return false;
                boolean isMinion = target instanceof MinionZombie || target instanceof MinionSkeleton || target instanceof MinionWitherSkeleton || target instanceof MinionSpider || target instanceof NecromancerEntity;
                return !isMinion && minion.m_5448_() != target; // Zachowania, by duchy nie atakowały jego "kompanów"
            }
            return false;
        }

        @Override
        public void m_8056_() {
            minion.m_6710_(target);
        }
    }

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
                    level.m_8767_(ParticleTypes.f_123759_, minion.m_20185_(), minion.m_20186_() + 1.0, minion.m_20189_(), 
                            15, 0.2, 0.4, 0.2, 0.05);
                }
                minion.m_146870_();
            }
        }
    }
}
