/*
 * Drives the mod through the host console and a flat level to check each job it must do:
 * registries, attributes, renderers and asset files, the boss's staff and bar, its summoning
 * spell, the player's staff, minion behaviour, friendly fire and reload. Each test gets a fresh
 * Host whose printed output lands in the screen buffer, while Loader.load loads the mod only on
 * its first call in the process, so registries and renderers persist across tests. Commands sent
 * through type() return only the text they printed, whereas tick() and tickUntil() advance the
 * level directly without printing, so time, particle counts and entity state carry over between
 * the steps of one test.
 */
package dev.solvevel.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Host;
import host.Loader;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

class NecromancerJobsTest {
    /**
     * Holds everything the host prints; type() resets it before each batch, while job 1 reads it
     * whole after report().
     */
    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();
    private Host host;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        // Returns at once after the first test, so only the Host, level and player below are new
        // for each test.
        Loader.load();
        host = new Host(new PrintStream(screen, true));
        level = host.level;
        player = host.player;
    }

    /**
     * Host.run executes each line and then prints the level's particles, joins, refusals and
     * removals before clearing them; a line reading quit ends the batch early. An IOException is
     * rethrown unchecked so tests need not declare it.
     */
    private String type(String commands) {
        screen.reset();
        try {
            host.run(new BufferedReader(new StringReader(commands)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return screen.toString();
    }

    /**
     * Unlike the host's tick command this prints nothing and never calls Host's event step, so
     * level.particles keeps adding up across calls.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * The condition is checked before every tick, so one already true costs no tick, and the loop
     * stops on the tick that makes it true, which the timing checks in the spell tests build on.
     * After 400 ticks without it the final assertion fails the test.
     */
    private void tickUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) level.tick();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Every entity spawned here gets 0 as its second coordinate and 0 for both angles; the rising
     * heights in job 5 are measured against that 0.
     */
    private Entity spawn(EntityType<?> type, double x, double z) {
        Entity e = type.m_20615_(level);
        e.m_7678_(x, 0, z, 0.0F, 0.0F);
        level.m_7967_(e);
        return e;
    }

    /**
     * Loader registers only zombie and skeleton under the minecraft namespace, so any other name
     * gives null.
     */
    private static EntityType<?> vanilla(String name) {
        return ForgeRegistries.ENTITY_TYPES.entries.get(new ResourceLocation("minecraft", name));
    }

    /**
     * The boss is left out; the list keeps level.entities order, which job 10 compares by UUID
     * before and after reload.
     */
    private List<Mob> minions() {
        return level.entities.stream().filter(e -> e instanceof MinionZombie || e instanceof MinionSkeleton
                || e instanceof MinionSpider || e instanceof MinionWitherSkeleton).map(e -> (Mob) e).toList();
    }

    /**
     * Keyed by item; a missing key or an empty map means no cooldown.
     */
    private Map<?, Integer> cooldowns() {
        return player.m_36335_().ticksLeft;
    }

    @Test
    void job1LoadsTheModAndFillsItsRegistries() {
        // The id comes from the modId line of mods.toml that Loader reads.
        assertEquals("necromancer", Loader.modId);
        assertTrue(Loader.mod instanceof NecromancerMod);
        for (String id : List.of("necromancer", "minion_zombie", "minion_wither_skeleton", "minion_skeleton", "minion_spider")) {
            assertTrue(ForgeRegistries.ENTITY_TYPES.entries.containsKey(new ResourceLocation("necromancer", id)), id);
        }
        Item staff = ForgeRegistries.ITEMS.entries.get(new ResourceLocation("necromancer", "necromancer_staff"));
        // The registry must hold the very object behind WAND, not an equal copy.
        assertSame(NecromancerMod.WAND.get(), staff);
        assertEquals(1, staff.maxStackSize);
        assertEquals(256, staff.maxDamage);
        assertTrue(ForgeRegistries.ITEMS.entries.containsKey(new ResourceLocation("necromancer", "necromancer_spawn_egg")));
        assertTrue(Registries.f_279569_.entries.containsKey(new ResourceLocation("necromancer", "necromancer_tab")));

        host.report();
        // The tab must list the staff before the spawn egg, so the order in which its display
        // items are added matters.
        assertTrue(screen.toString().contains("creative tab necromancer:necromancer_tab \"Necromancer\", icon necromancer:necromancer_staff, "
                + "items [necromancer:necromancer_staff, necromancer:necromancer_spawn_egg]"), screen.toString());
    }

    @Test
    void job2GivesEachTypeItsAttributes() {
        // Map equality: the necromancer's supplier must hold exactly these three attributes and no
        // others.
        assertEquals(Map.of(Attributes.f_22276_, 300.0, Attributes.f_22279_, 0.25, Attributes.f_22281_, 4.0),
                NecromancerMod.NECROMANCER.get().attributes.values());
        assertEquals(0.35, NecromancerMod.MINION_ZOMBIE.get().attributes.values().get(Attributes.f_22279_));
        assertEquals(0.35, NecromancerMod.MINION_SKELETON.get().attributes.values().get(Attributes.f_22279_));
        assertEquals(0.4, NecromancerMod.MINION_SPIDER.get().attributes.values().get(Attributes.f_22279_));
        // Comparing whole suppliers means the wither skeleton minion must take the vanilla
        // skeleton's attributes unchanged.
        assertEquals(vanilla("skeleton").attributes, NecromancerMod.MINION_WITHER_SKELETON.get().attributes);
    }

    @Test
    void job3GivesEachTypeItsRendererAndShipsTheirFiles() {
        String shown = type("spawn necromancer:necromancer 0 0 0\nspawn necromancer:minion_zombie 1 0 0\n"
                + "spawn necromancer:minion_wither_skeleton 2 0 0\nspawn necromancer:minion_skeleton 3 0 0\n"
                + "spawn necromancer:minion_spider 4 0 0\nrender\n");
        assertTrue(shown.contains("NecromancerRenderer, texture necromancer:textures/entity/necromancer.png (ships)"), shown);
        assertTrue(shown.contains("model necromancer:geo/necromancer.geo.json (ships), animations necromancer:animations/necromancer.animation.json (ships)"), shown);
        for (String minion : List.of("Zombie", "WitherSkeleton", "Skeleton", "Spider")) {
            // Puts an underscore before each capital that follows another character, then
            // lowercases: WitherSkeleton becomes wither_skeleton, while Zombie stays zombie.
            String file = minion.replaceAll("(?<=.)([A-Z])", "_$1").toLowerCase();
            assertTrue(shown.contains("Minion" + minion + "Renderer, texture necromancer:textures/entity/minion_" + file + ".png (ships)"), minion);
        }
        // Host marks a texture, model or animation path (missing) when it is absent from the class
        // path under assets/necromancer.
        assertFalse(shown.contains("(missing)"), shown);
    }

    @Test
    void job4TheBossHoldsTheStaffAndShowsItsBarToItsTarget() {
        player.m_20331_(true);
        // With coordinates, use goes to the spawn egg's useOn at 5 0 0, which must put the boss in
        // the level holding the staff.
        type("give necromancer:necromancer_spawn_egg\nuse 5 0 0");
        NecromancerEntity boss = (NecromancerEntity) level.entities.stream().filter(e -> e instanceof NecromancerEntity).findFirst().orElseThrow();
        assertSame(NecromancerMod.WAND.get(), boss.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
        // Host.bossBars collects the boss's own ServerBossEvent fields by reflection; the first
        // one found is the bar checked here.
        ServerBossEvent bar = Host.bossBars(boss).get(0);

        tickUntil(() -> boss.m_5448_() == player);
        assertEquals(List.of(player), List.copyOf(bar.players));
        // At x 40 the boss loses the player as target, and at full health the bar must then show
        // to nobody.
        player.m_6034_(40, 0, 0);
        tick(1);
        assertTrue(bar.players.isEmpty(), "no target at full health empties the bar");

        player.m_6034_(0, 0, 0);
        tickUntil(() -> boss.m_5448_() == player);
        // 150 off the boss's 300 max health leaves 150, so progress is 150 / 300 = 0.5.
        boss.hurt(player, 150);
        tick(1);
        assertEquals(0.5f, bar.progress);
        assertEquals(List.of(player), List.copyOf(bar.players));
        player.m_6034_(100, 0, 0);
        tick(1);
        assertTrue(bar.players.isEmpty(), "a player that stops tracking it leaves the bar");

        // With the player 200 away, a plain zombie reports m_213877_ after one tick while the boss
        // must stay in level.entities.
        Entity zombie = spawn(vanilla("zombie"), 0, 0);
        player.m_6034_(200, 0, 0);
        tick(1);
        assertTrue(zombie.m_213877_());
        assertTrue(level.entities.contains(boss));
    }

    @Test
    void job5TheSpellRaisesThreeMinionsFromBelowAndFreesThemAfterFortyTicks() {
        player.m_20331_(true);
        NecromancerEntity boss = (NecromancerEntity) spawn(NecromancerMod.NECROMANCER.get(), 3, 0);
        NecromancerSummonGoal goal = new NecromancerSummonGoal(boss);
        // MINION_POOL must hold ten entries: three each of zombie, skeleton and spider and one
        // wither skeleton.
        assertEquals(List.of(3, 3, 3, 1), List.of(NecromancerMod.MINION_ZOMBIE, NecromancerMod.MINION_SKELETON, NecromancerMod.MINION_SPIDER,
                NecromancerMod.MINION_WITHER_SKELETON).stream().map(t -> Collections.frequency(goal.MINION_POOL, t.get())).toList());

        tickUntil(boss::isCasting);
        // The game time after the first casting tick, the base for the 300-tick interval checked
        // below.
        long cast = level.m_46467_();
        List<Mob> rising = minions();
        assertEquals(3, rising.size());
        for (Mob mob : rising) {
            // The minions start 1.5 below the spawn height and one 0.0375 step has run in the
            // cast's first tick; 1.5 / 0.0375 = 40 steps bring them up to 0.
            assertEquals(-1.5 + 0.0375, mob.m_20186_(), 1e-9);
            assertTrue(mob.noAi && mob.f_19794_ && mob.noGravity && mob.invulnerable && mob.getPersistentData().m_128471_("IsRising"));
        }
        // 39 more ticks make 40 casting ticks, and the minions must still be held with no AI.
        tick(39);
        assertTrue(boss.isCasting() && rising.get(0).noAi);
        // The 41st tick ends the cast: the minions stand at 0 with every rising flag and the
        // IsRising tag cleared.
        tick(1);
        assertFalse(boss.isCasting());
        for (Mob mob : rising) {
            assertEquals(0.0, mob.m_20186_(), 1e-9);
            assertFalse(mob.noAi || mob.f_19794_ || mob.noGravity || mob.invulnerable || mob.getPersistentData().m_128441_("IsRising"));
        }

        tickUntil(boss::isCasting);
        // Counted from the first casting tick, not from the cast's end 40 ticks later.
        assertEquals(cast + 300, level.m_46467_(), "the next cast waits 300 ticks from the last one's start");
        // Freed at cast + 40, the minions live until cast + 440; it is now cast + 300, 260 ticks
        // after freeing, so 139 more ticks reach 399 and one more reaches 400.
        tick(399 - 260);
        assertTrue(rising.stream().noneMatch(Entity::m_213877_));
        tick(1);
        assertTrue(rising.stream().allMatch(Entity::m_213877_), "freed minions live 400 ticks");
    }

    @Test
    void aCastCutShortByWaterDiscardsTheRisingMinions() {
        NecromancerEntity boss = (NecromancerEntity) spawn(NecromancerMod.NECROMANCER.get(), 3, 0);
        tickUntil(boss::isCasting);
        List<Mob> rising = minions();
        tick(5);
        // Water five ticks into the cast must end it on the next tick and take every rising minion
        // out of the level, with no new cast raising others.
        boss.inWater = true;
        tick(1);
        assertFalse(boss.isCasting());
        assertTrue(rising.stream().allMatch(Entity::m_213877_));
        assertTrue(minions().isEmpty());
    }

    @Test
    void job7TheStaffRaisesThreeMinionsForItsOwnerAndGoesOnCooldown() {
        // Without coordinates Host prints the staff's use result, which must be consume.
        assertTrue(type("give necromancer:necromancer_staff\nuse").contains("consume"));
        List<Mob> risen = minions();
        assertEquals(3, risen.size());
        for (Mob mob : risen) {
            // Each minion carries its summoner's UUID and a MinionLife of 420 from the moment it
            // appears.
            assertEquals(player.m_20148_(), mob.getPersistentData().m_128342_("SummonerUUID"));
            assertEquals(420, mob.getPersistentData().m_128451_("MinionLife"));
        }
        tick(20);
        // Host clears particles only after typed commands, so the 20 direct ticks add up to 40
        // witch particles.
        assertEquals(40, level.particles.get("witch"));
        assertTrue(player.m_6117_());
        tick(1);
        // m_6117_ holds through the 20 ticks of use and turns false on the 21st, when the 300-tick
        // cooldown and one point of staff damage appear together.
        assertFalse(player.m_6117_());
        assertEquals(300, cooldowns().get(NecromancerMod.WAND.get()));
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).damage);
        assertTrue(risen.stream().noneMatch(mob -> mob.m_213877_() || mob.getPersistentData().m_128441_("IsRising")));
        tick(10);
        // Still 40 ten ticks later, so witch particles come only while the staff is in use.
        assertEquals(40, level.particles.get("witch"));

        // 300 ticks let the survival cooldown run out before the creative use.
        tick(300);
        player.creative = true;
        type("use");
        tick(21);
        // In creative the same 21 ticks leave a cooldown of 20 instead of 300.
        assertEquals(20, cooldowns().get(NecromancerMod.WAND.get()));
    }

    @Test
    void theStaffOnCooldownDoesNothing() {
        type("give necromancer:necromancer_staff");
        // Puts the staff on a 100-tick cooldown through m_41524_ before any use.
        player.m_36335_().m_41524_(NecromancerMod.WAND.get(), 100);
        assertTrue(type("use").contains("fail"));
        assertFalse(player.m_6117_());
        assertTrue(minions().isEmpty());
    }

    @Test
    void anEarlyReleaseSetsNoCooldownAndTheRisingMinionsVanish() {
        type("give necromancer:necromancer_staff\nuse");
        List<Mob> rising = minions();
        tick(10);
        // Released after 10 of the 20 ticks of use.
        type("release");
        assertTrue(cooldowns().isEmpty());
        tick(1);
        type("use");
        tick(3);
        // The old minions last 4 ticks after release and vanish on the 5th, though a new use began
        // in between.
        assertTrue(rising.stream().noneMatch(Entity::m_213877_));
        tick(1);
        assertTrue(rising.stream().allMatch(Entity::m_213877_), "a new use does not hold them");
    }

    @Test
    void job8StaffMinionsGuardTheirOwnerAndVanishWithPoof() {
        type("give necromancer:necromancer_staff\nuse");
        List<Mob> risen = minions();
        // After 21 ticks the use has ended and the minions are free.
        tick(21);
        Mob skeleton = (Mob) spawn(vanilla("skeleton"), -20, 0);
        // A skeleton at x -20 hurts the owner, and every minion must turn on it.
        player.hurt(skeleton, 1);
        tickUntil(() -> risen.stream().allMatch(m -> m.m_5448_() == skeleton));
        skeleton.m_146870_();

        Mob zombie = (Mob) spawn(vanilla("zombie"), 0, 20);
        // The owner's own victim must become every minion's next target.
        zombie.hurt(player, 1);
        tickUntil(() -> risen.stream().allMatch(m -> m.m_5448_() == zombie));
        risen.get(0).hurt(player, 1);
        // The minion that was hit may drop its target, as the owner is refused.
        for (int i = 0; i < 5; i++) {
            tick(1);
            assertTrue(risen.stream().map(Mob::m_5448_).noneMatch(t -> t == player || risen.contains(t)), "never the owner nor a minion");
        }
        // The zombie's health falling below its 20 shows the minions really hit it.
        tickUntil(() -> zombie.m_21223_() < 20);

        zombie.m_146870_();
        tick(1);
        // With no enemy left, moving the owner to x 30 must bring the first minion closer within
        // 20 ticks.
        player.m_6034_(30, 0, 0);
        double far = risen.get(0).m_20280_(player);
        tick(20);
        assertTrue(risen.get(0).m_20280_(player) < far, "they follow the owner");

        tickUntil(() -> risen.stream().allMatch(Entity::m_213877_));
        // MinionLife started at 420, and the minions must be gone at game time 421.
        assertEquals(421, level.m_46467_());
        // No command ran since use, so this count covers the whole test: 45 poof particles across
        // the three minions.
        assertEquals(45, level.particles.get("poof"));
    }

    @Test
    void job9NoFriendlyFire() {
        Mob archer = (Mob) NecromancerMod.MINION_SKELETON.get().m_20615_(level);
        // The owner tag is set before the archer is added to the level, as the staff's minions
        // carry it.
        archer.getPersistentData().m_128362_("SummonerUUID", player.m_20148_());
        level.m_7967_(archer);
        LivingEntity minion = (LivingEntity) spawn(NecromancerMod.MINION_ZOMBIE.get(), 2, 0);
        LivingEntity boss = (LivingEntity) spawn(NecromancerMod.NECROMANCER.get(), 4, 0);
        // The archer's arrow must be cancelled against another minion, the boss and the owner,
        // leaving each at full health.
        for (LivingEntity friend : List.of(minion, boss, player)) {
            assertFalse(host.shoot(archer, friend));
            assertEquals(friend.m_21233_(), friend.m_21223_());
        }
        // The boss's arrow at a minion is refused as well.
        assertFalse(host.shoot(boss, minion));

        archer.m_6710_(player);
        assertNull(archer.m_5448_(), "the owner is refused as a new target");
        // Writing the field directly skips the refusal in m_6710_; the next tick must still drop
        // the owner.
        archer.target = player;
        tick(1);
        assertNull(archer.m_5448_(), "the owner is dropped as a target");
        LivingEntity zombie = (LivingEntity) spawn(vanilla("zombie"), 6, 0);
        assertTrue(host.shoot(archer, zombie), "a minion's arrow still hurts a plain monster");
        // A plain zombie's 20 health minus the fixed 2 of Host.shoot.
        assertEquals(18, zombie.m_21223_());
    }

    @Test
    void job10ReloadRefusesRisingMinionsAndGivesStaffMinionsTheirGoalsBack() {
        // Creative sets a 20-tick cooldown, so the first use ends at tick 21, its cooldown runs
        // out by tick 41 and the second use below is allowed.
        player.creative = true;
        type("give necromancer:necromancer_staff\nuse");
        tick(41);
        List<Mob> risen = minions();
        type("use");
        tick(5);
        // Three free minions from the first use plus three still rising from the second.
        assertEquals(6, minions().size());

        String shown = type("reload");
        // Only the three rising minions are refused on reload, each on its own refused line.
        assertEquals(3, shown.lines().filter(l -> l.startsWith("refused")).count(), shown);
        List<Mob> loaded = minions();
        // The survivors are the first batch, in the same order.
        assertEquals(risen.stream().map(Entity::m_20148_).toList(), loaded.stream().map(Entity::m_20148_).toList());
        for (Mob mob : loaded) {
            // Goals must be rebuilt after reload: a MinionFollowGoal in f_21345_ and two
            // NearestAttackableTargetGoal in f_21346_.
            assertTrue(mob.f_21345_.goals.stream().anyMatch(g -> g.goal instanceof WandItem.MinionFollowGoal));
            assertEquals(2, mob.f_21346_.goals.stream().filter(g -> g.goal instanceof NearestAttackableTargetGoal).count());
        }
        int life = loaded.get(0).getPersistentData().m_128451_("MinionLife");
        tick(1);
        // MinionLife must keep counting down by one per tick after reload.
        assertEquals(life - 1, loaded.get(0).getPersistentData().m_128451_("MinionLife"));
    }

    @Test
    void job6TheNecromancerIdlesWalksAndCasts() {
        NecromancerEntity boss = (NecromancerEntity) spawn(NecromancerMod.NECROMANCER.get(), 30, 0);
        tick(1);
        assertTrue(type("render").contains("plays animation.necromancer.idle (in the animation file)"));
        // The first render named the boss #1, since the player prints as player; moving it makes x
        // differ from xo, which Host passes to the controller as movement.
        assertTrue(type("move 1 31 0 0\nrender").contains("plays animation.necromancer.walk (in the animation file)"));
        // Bringing the player to x 28 must start the cast.
        player.m_6034_(28, 0, 0);
        tickUntil(boss::isCasting);
        assertTrue(type("render").contains("plays animation.necromancer.summon (in the animation file)"));
    }
}
