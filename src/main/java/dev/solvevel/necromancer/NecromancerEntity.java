/*
 * Boss mob animated through GeckoLib. One synced boolean picks between the summon, walk and idle
 * loops. Its goals rank a summon goal above melee and wandering. A purple boss bar follows the
 * ratio of m_21223_ to m_21233_ on every tick. setCasting writes the flag that predicate reads on
 * each animation update, so whatever toggles casting changes the animation on clients too.
 */
package dev.solvevel.necromancer;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NecromancerEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Registered against this class with a boolean serializer; it gets its default in m_8097_
     * before isCasting or setCasting can read or write it.
     */
    private static final EntityDataAccessor<Boolean> IS_CASTING =
            SynchedEntityData.m_135353_(NecromancerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Built in the field initializer, so the bar title is whatever m_5446_ returns at
     * construction; nothing in this class updates it later.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    public NecromancerEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // WAND.get() needs the item registry already filled, so an instance can only be built
        // after registration; each instance gets its own new stack.
        this.m_8061_(EquipmentSlot.MAINHAND,
                new ItemStack(NecromancerMod.WAND.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.75f);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults to false, so a freshly spawned necromancer plays walk or idle until
        // setCasting(true) is called.
        this.f_19804_.m_135372_(IS_CASTING, false);
    }

    public boolean isCasting() {
        return this.f_19804_.m_135370_(IS_CASTING);
    }

    public void setCasting(boolean casting) {
        this.f_19804_.m_135381_(IS_CASTING, casting);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win. Floating comes first, then NecromancerSummonGoal outranks
        // MeleeAttackGoal (speed 1.2, not chasing unseen targets), then strolling and looking
        // around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        this.f_21345_.m_25352_(1, new NecromancerSummonGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Retaliates against whoever hurts it, with the four minion classes handed to m_26044_;
        // priority 1 puts this ahead of hunting the nearest visible Player at 2.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this)
                .m_26044_(MinionZombie.class, MinionWitherSkeleton.class, MinionSkeleton.class, MinionSpider.class));

        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named "controller" with a 5-tick transition between the animations
        // predicate picks.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    private PlayState predicate(AnimationState<NecromancerEntity> event) {
        // Casting is checked first, so summoning beats movement: casting while walking still plays
        // the summon loop. Every branch returns CONTINUE, so the controller never stops.
        if (this.isCasting()) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.summon", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (event.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(RawAnimation.begin().then("animation.necromancer.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Progress is the first getter over the second, for example 150 over 300 gives 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // A ServerPlayer target is added to the bar on every tick. The bar is cleared only with no
        // target and both values equal (say 300 and 300), so a wounded necromancer without a
        // target keeps its bar shown.
        LivingEntity target = this.m_5448_();
        if (target instanceof ServerPlayer player) {
            this.bossEvent.m_6543_(player);
        } else if (target == null && this.m_21223_() == this.m_21233_()) {
            this.bossEvent.m_7706_();
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for every distance, so the parent's distance-based check never applies to
        // this mob.
        return false;
    }
}
