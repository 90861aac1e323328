/*
 * Mod entry point that registers the necromancer boss, four minion entity types, a wand item, a
 * spawn egg and a creative tab through deferred registers. It also supplies the attributes and
 * client renderers for these types, and enforces minion rules through Forge game events. Minions
 * are marked by persistent-data keys: SummonerUUID links a mob to its owner, MinionLife counts
 * down to removal, and IsRising makes a mob be discarded as it joins a level. The join handler
 * installs follow and target goals from SummonerUUID, while the tick, target-change and projectile
 * handlers keep owners and allies from being attacked.
 */
package dev.solvevel.necromancer;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(NecromancerMod.MOD_ID)
public class NecromancerMod {
    public static final String MOD_ID = "necromancer";

    /**
     * All five entity types go through this register; the builder lambdas run only when the
     * register fires on the mod bus, not at class load.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    /**
     * Uses the same m_20699_ pair as MINION_ZOMBIE (0.6, 1.95); the string passed to m_20712_
     * matches the registry path.
     */
    public static final RegistryObject<EntityType<NecromancerEntity>> NECROMANCER = ENTITIES.register("necromancer",
            () -> EntityType.Builder.m_20704_(NecromancerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("necromancer")
    );

    public static final RegistryObject<EntityType<MinionZombie>> MINION_ZOMBIE =
            ENTITIES.register("minion_zombie",
                    () -> EntityType.Builder.m_20704_(MinionZombie::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_("minion_zombie")
            );

    /**
     * Gets a larger pair (0.7, 2.4) than the other humanoid minions, while MINION_SPIDER below
     * uses a wide, low pair (1.4, 0.9).
     */
    public static final RegistryObject<EntityType<MinionWitherSkeleton>> MINION_WITHER_SKELETON =
            ENTITIES.register("minion_wither_skeleton",
                    () -> EntityType.Builder.m_20704_(MinionWitherSkeleton::new, MobCategory.MONSTER)
                            .m_20699_(0.7f, 2.4f)
                            .m_20712_("minion_wither_skeleton")
            );

    public static final RegistryObject<EntityType<MinionSkeleton>> MINION_SKELETON =
            ENTITIES.register("minion_skeleton",
                    () -> EntityType.Builder.m_20704_(MinionSkeleton::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.99f)
                            .m_20712_("minion_skeleton")
            );

    public static final RegistryObject<EntityType<MinionSpider>> MINION_SPIDER =
            ENTITIES.register("minion_spider",
                    () -> EntityType.Builder.m_20704_(MinionSpider::new, MobCategory.MONSTER)
                            .m_20699_(1.4f, 0.9f)
                            .m_20712_("minion_spider")
            );

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);

    /**
     * Takes the NECROMANCER RegistryObject rather than a resolved type, so the egg can be built
     * before the entity type exists; the two ints are its base and spot colours.
     */
    public static final RegistryObject<Item> NECROMANCER_SPAWN_EGG =
            ITEMS.register("necromancer_spawn_egg",
                    () -> new ForgeSpawnEggItem(NECROMANCER, 0x4b0082, 0xFFFFFF, new Item.Properties())
            );

    /**
     * Registered under the path necromancer_staff although the field is WAND; NecromancerEntity
     * equips it in its constructor and the creative tab uses it as its icon.
     */
    public static final RegistryObject<Item> WAND =
            ITEMS.register("necromancer_staff",
                    () -> new WandItem(new Item.Properties().m_41487_(1).m_41503_(256))
            );

    /**
     * Lists only the wand and then the necromancer egg, in that order; the minion types get no
     * eggs here.
     */
    public static final RegistryObject<CreativeModeTab> NECROMANCER_TAB =
            CREATIVE_MODE_TABS.register("necromancer_tab",
                    () -> CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("itemGroup.necromancer_tab"))
                            .m_257737_(() -> new ItemStack(WAND.get()))
                            .m_257501_((parameters, output) -> {
                                output.m_246326_(WAND.get());
                                output.m_246326_(NECROMANCER_SPAWN_EGG.get());
                            })
                            .m_257652_()
            );

    public NecromancerMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each deferred register is attached to the mod bus here, which is what moves its entries
        // into the game registries.
        ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Puts onAttributeCreation, a mod-bus event, on the bus that actually fires it.
        modEventBus.register(this);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onAttributeCreation(EntityAttributeCreationEvent event) {
        // Each of the five entity types gets an attribute set here. The necromancer starts from
        // Monster.m_33035_ with three attributes set to 300, 0.25 and 4.0.
        event.put(NECROMANCER.get(), Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22265_());

        // Minions reuse their vanilla parent's builder and override only f_22279_: 0.35 for the
        // zombie and skeleton, and 0.4 for the spider.
        event.put(MINION_ZOMBIE.get(), Zombie.m_34328_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22265_());

        // The wither skeleton keeps the inherited builder unchanged, with no override.
        event.put(MINION_WITHER_SKELETON.get(), MinionWitherSkeleton.m_32166_()
                .m_22265_());

        event.put(MINION_SKELETON.get(), Skeleton.m_32166_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22265_());

        event.put(MINION_SPIDER.get(), Spider.m_33815_()
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22265_());
    }

    /**
     * Limited to the client distribution, so the renderer classes are only touched where rendering
     * exists.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // The necromancer uses NecromancerRenderer, and each minion uses its retextured
            // vanilla renderer.
            event.registerEntityRenderer(NECROMANCER.get(), NecromancerRenderer::new);
            event.registerEntityRenderer(MINION_ZOMBIE.get(), MinionZombieRenderer::new);
            event.registerEntityRenderer(MINION_WITHER_SKELETON.get(), MinionWitherSkeletonRenderer::new);
            event.registerEntityRenderer(MINION_SKELETON.get(), MinionSkeletonRenderer::new);
            event.registerEntityRenderer(MINION_SPIDER.get(), MinionSpiderRenderer::new);
        }
    }

    /**
     * Static Forge-bus handlers keyed on persistent data, so the rules apply to any Mob carrying
     * the keys, not only the minion classes.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeGameplayEvents {

        @SubscribeEvent
        public static void onEntityJoin(EntityJoinLevelEvent event) {
            // 只在服务端处理
            if (event.getLevel().m_5776_()) return;

            if (event.getEntity() instanceof Mob mob) {
                CompoundTag data = mob.getPersistentData();

                // A mob tagged IsRising is removed and its join cancelled on every join attempt,
                // so it can never enter a level while the tag is set.
                if (data.m_128471_("IsRising")) {
                    mob.m_146870_();
                    event.setCanceled(true);
                    return;
                }

                if (data.m_128441_("SummonerUUID")) {
                    UUID ownerUUID = data.m_128342_("SummonerUUID");
                    // If this lookup returns null, no follow goal is added, but the targeting goal
                    // below is still installed.
                    Player owner = event.getLevel().m_46003_(ownerUUID);

                    if (owner != null) {
                        mob.f_21345_.m_25352_(2, new WandItem.MinionFollowGoal(mob, owner, 1.2D));
                    }

                    // Targets any Monster, checking on a random 10-tick interval, with sight
                    // required and reach not required. The predicate rejects the owner's UUID, the
                    // four minion classes and NecromancerEntity, so a wild zombie qualifies but a
                    // MinionZombie never does.
                    mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                            mob, Monster.class, 10, true, false,
                            (target) -> !target.m_20148_().equals(ownerUUID) &&
                                    !(target instanceof MinionZombie) &&
                                    !(target instanceof MinionSkeleton) &&
                                    !(target instanceof MinionWitherSkeleton) &&
                                    !(target instanceof MinionSpider) &&
                                    !(target instanceof NecromancerEntity)
                    ));
                }
            }
        }

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {

            LivingEntity entity = event.getEntity();

            // Server-only, which is also what makes the ServerLevel cast below valid.
            if (entity.m_9236_().m_5776_()) return;
            CompoundTag data = entity.getPersistentData();

            // Counts ticks. A stored 3 becomes 2, 1, 0 over three ticks; on the fourth tick it is
            // 0, so the particles are emitted and the entity removed. A value N therefore lasts
            // N+1 ticks, and any value at or below 0 removes the entity on the next tick.
            if (data.m_128441_("MinionLife")) {
                int life = data.m_128451_("MinionLife");
                if (life <= 0) {
                    ((ServerLevel) entity.m_9236_()).m_8767_(
                            ParticleTypes.f_123759_,
                            entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(),
                            15, 0.2, 0.4, 0.2, 0.05
                    );
                    entity.m_146870_();
                } else {
                    data.m_128405_("MinionLife", life - 1);
                }
            }
            // Clears both m_6710_ and m_6703_ whenever the current target is the owner, as a
            // per-tick backstop to onTargetChange.
            if (data.m_128441_("SummonerUUID")) {
                if (entity instanceof Mob mob) {
                    UUID ownerUUID = data.m_128342_("SummonerUUID");
                    LivingEntity target = mob.m_5448_();
                    if (target != null && target.m_20148_().equals(ownerUUID)) {
                        mob.m_6710_(null);
                        mob.m_6703_(null);
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onProjectileImpact(ProjectileImpactEvent event) {

            // 检查撞击的是否是实体
            if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
                // 获取被击中的目标和发射的人
                Entity hitEntity = entityHit.m_82443_();
                Entity shooter = event.getProjectile().m_19749_();

                // 如果发射者或目标不存在，直接放行
                if (shooter == null || hitEntity == null) return;

                // 判定：发射者是骷髅小弟或亡灵法师
                boolean isShooterAlly = shooter instanceof MinionSkeleton || shooter instanceof NecromancerEntity;

                // Only MinionSkeleton and NecromancerEntity shooters are checked; projectiles from
                // any other shooter reach allies as usual.
                if (isShooterAlly) {
                    // 判定：目标是自己的兄弟，或是主人
                    boolean isHitAlly = false;

                    // 击中一切友军怪物（兄弟）
                    if (hitEntity instanceof MinionZombie || hitEntity instanceof MinionSkeleton ||
                            hitEntity instanceof MinionWitherSkeleton || hitEntity instanceof MinionSpider ||
                            hitEntity instanceof NecromancerEntity) {
                        isHitAlly = true;
                    }

                    // 击中自己的召唤主人 (通过检查发射者身上的 UUID)
                    if (shooter.getPersistentData().m_128441_("SummonerUUID")) {
                        UUID ownerUUID = shooter.getPersistentData().m_128342_("SummonerUUID");
                        if (hitEntity.m_20148_().equals(ownerUUID)) {
                            isHitAlly = true;
                        }
                    }

                    // 拦截伤害：取消事件，不造成任何伤害
                    if (isHitAlly) {
                        event.setCanceled(true);
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onTargetChange(LivingChangeTargetEvent event) {
            // Cancelling keeps the previous target rather than clearing it; a null new target
            // always passes through.
            if (event.getEntity() instanceof Mob mob) {
                CompoundTag data = mob.getPersistentData();
                if (data.m_128441_("SummonerUUID") && event.getNewTarget() != null) {
                    UUID ownerUUID = data.m_128342_("SummonerUUID");
                    if (event.getNewTarget().m_20148_().equals(ownerUUID)) {
                        event.setCanceled(true);
                    }
                }
            }
        }
    }
}
