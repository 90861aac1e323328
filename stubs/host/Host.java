// The stand-in host's console: loads the mod, puts a player in the flat level and plays typed commands.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Host {
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    private final List<Entity> numbered = new ArrayList<>();
    private final PrintStream out;

    public Host(PrintStream out) {
        this.out = out;
        level.m_7967_(player);
        level.joined.clear();
    }

    public static void main(String[] args) throws Exception {
        Loader.load();
        Host host = new Host(System.out);
        host.report();
        host.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void report() {
        out.println("mod " + Loader.modId + ": " + Loader.mod.getClass().getName());
        ForgeRegistries.ENTITY_TYPES.entries.forEach((id, type) -> out.println("entity type " + id + ", attributes " + type.attributes.values()));
        ForgeRegistries.ITEMS.entries.forEach((id, item) -> out.println("item " + id + " \"" + tr(Component.m_237115_("item." + id.namespace() + "." + id.path()))
                + "\", stack " + item.maxStackSize + ", durability " + item.maxDamage));
        Registries.f_279569_.entries.forEach((id, tab) -> {
            List<ResourceLocation> items = new ArrayList<>();
            tab.displayItems().accept(null, item -> items.add(ForgeRegistries.ITEMS.key(item)));
            out.println("creative tab " + id + " \"" + tr(tab.title()) + "\", icon " + ForgeRegistries.ITEMS.key(tab.icon().get().m_41720_()) + ", items " + items);
        });
        Loader.RENDERERS.forEach((type, renderer) -> out.println("renderer of " + ForgeRegistries.ENTITY_TYPES.key(type) + ": " + renderer.getClass().getName()));
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("quit")) return;
            if (words[0].isEmpty()) continue;
            try {
                command(words);
            } catch (IllegalArgumentException e) {
                out.println("error: " + e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e) {
                out.println("error: " + words[0] + " needs more values");
            }
            events();
        }
    }

    private void command(String[] w) {
        switch (w[0]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.entries.get(id(w[1]));
                if (item == null) throw new IllegalArgumentException("no item " + w[1]);
                // Replaces the main-hand stack outright, where the game's give command adds the
                // item to the inventory.
                player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
                out.println("player holds " + w[1]);
            }
            case "creative" -> player.creative = onOff(w[1]);
            case "use" -> use(w);
            case "release" -> {
                if (!player.m_6117_()) throw new IllegalArgumentException("nothing in use");
                player.m_21253_();
            }
            case "tick" -> {
                int n = w.length > 1 ? (int) number(w[1]) : 1;
                for (int i = 0; i < n; i++) level.tick();
                out.println("game time " + level.m_46467_());
            }
            case "spawn" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.entries.get(id(w[1]));
                if (type == null) throw new IllegalArgumentException("no entity type " + w[1]);
                Entity e = type.m_20615_(level);
                e.m_7678_(number(w[2]), number(w[3]), number(w[4]), 0.0F, 0.0F);
                level.m_7967_(e);
            }
            case "move" -> entity(w[1]).m_6034_(number(w[2]), number(w[3]), number(w[4]));
            case "hurt" -> living(w[2]).hurt(entity(w[1]), w.length > 3 ? (float) number(w[3]) : 1.0F);
            case "shoot" -> out.println(shoot(entity(w[1]), living(w[2])) ? "the arrow hits for 2" : "the arrow does nothing");
            case "water" -> entity(w[1]).inWater = onOff(w[2]);
            case "reload" -> level.reload();
            case "list" -> level.entities.forEach(e -> out.println(describe(e)));
            case "hand" -> hand();
            case "bossbars" -> level.entities.forEach(e -> bossBars(e).forEach(bar -> out.println(name(e) + ": \"" + tr(bar.name) + "\" "
                    + bar.color + ", progress " + bar.progress + ", shows for " + bar.players.stream().map(this::name).toList())));
            case "render" -> level.entities.forEach(this::render);
            default -> throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    private void use(String[] w) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack == null) throw new IllegalArgumentException("nothing in hand");
        if (w.length == 1) {
            out.println(stack.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).result());
        } else if (stack.m_41720_() instanceof ForgeSpawnEggItem egg) {
            // Only spawn eggs react to use at a position here; the game calls useOn for every
            // item, whose default result is pass.
            egg.useOn(level, new BlockPos((int) number(w[1]), (int) number(w[2]), (int) number(w[3])));
        } else {
            out.println("pass");
        }
    }

    // An arrow of the shooter's hits the victim: 2 damage unless the impact event is cancelled.
    public boolean shoot(Entity shooter, LivingEntity victim) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(new Projectile(shooter), new EntityHitResult(victim)))) return false;
        victim.hurt(shooter, 2.0F);
        return true;
    }

    public static List<ServerBossEvent> bossBars(Entity e) {
        List<ServerBossEvent> bars = new ArrayList<>();
        for (Field f : e.getClass().getDeclaredFields()) {
            if (f.getType() != ServerBossEvent.class) continue;
            f.setAccessible(true);
            try {
                bars.add((ServerBossEvent) f.get(e));
            } catch (IllegalAccessException x) {
                throw new IllegalStateException(x);
            }
        }
        return bars;
    }

    private void hand() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack == null) {
            out.println("empty hand");
            return;
        }
        Item item = stack.m_41720_();
        out.println(ForgeRegistries.ITEMS.key(item) + ", damage " + stack.damage + "/" + item.maxDamage
                + (player.m_21211_() == stack ? ", in use " + (item.m_8105_(stack) - player.useRemaining) + " ticks" : ", not in use")
                + ", cooldown " + player.m_36335_().ticksLeft.getOrDefault(item, 0));
    }

    @SuppressWarnings("unchecked")
    private void render(Entity e) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) Loader.RENDERERS.get(e.type);
        if (renderer == null) {
            out.println(name(e) + ": no renderer");
            return;
        }
        out.println(name(e) + ": " + renderer.getClass().getName() + ", texture " + file(renderer.m_5478_(e)));
        if (renderer instanceof GeoEntityRenderer<?> geo && e instanceof GeoEntity animatable) {
            GeoModel<Entity> model = (GeoModel<Entity>) geo.model;
            ResourceLocation animations = model.getAnimationResource(e);
            out.println("  model " + file(model.getModelResource(e)) + ", animations " + file(animations));
            for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().controllers()) {
                controller.process(e.x != e.xo || e.y != e.yo || e.z != e.zo);
                JsonObject held = json(animations).getAsJsonObject("animations");
                for (String name : controller.current == null ? List.<String>of() : controller.current.names) {
                    out.println("  controller " + controller.name + " plays " + name
                            + (held != null && held.has(name) ? " (in the animation file)" : " (not in the animation file)"));
                }
            }
        }
    }

    private void events() {
        level.particles.forEach((kind, count) -> out.println("particles " + kind + ": " + count));
        level.joined.forEach(e -> out.println("joined " + describe(e)));
        level.refused.forEach(e -> out.println("refused " + name(e)));
        level.removed.forEach(e -> out.println("removed " + name(e)));
        level.particles.clear();
        level.joined.clear();
        level.refused.clear();
        level.removed.clear();
    }

    private String describe(Entity e) {
        StringBuilder s = new StringBuilder(name(e)).append(String.format(" at %.2f %.2f %.2f", e.x, e.y, e.z));
        if (e instanceof LivingEntity living) s.append(", health ").append(living.m_21223_()).append('/').append(living.m_21233_());
        if (e instanceof Mob mob) s.append(", target ").append(mob.m_5448_() == null ? "none" : name(mob.m_5448_()));
        if (e instanceof Mob mob && mob.noAi) s.append(", no AI");
        if (e.invulnerable) s.append(", invulnerable");
        if (e.noGravity) s.append(", no gravity");
        if (e.silent) s.append(", silent");
        if (e.inWater) s.append(", in water");
        s.append(", data ").append(e.getPersistentData());
        if (e instanceof Mob mob) s.append(", goals ").append(running(mob.f_21345_)).append(", targeting ").append(running(mob.f_21346_));
        return s.toString();
    }

    private static List<String> running(GoalSelector selector) {
        return selector.goals.stream().filter(g -> g.running).map(g -> g.goal.getClass().getSimpleName()).toList();
    }

    private String name(Entity e) {
        if (e instanceof Player) return "player";
        if (!numbered.contains(e)) numbered.add(e);
        return "#" + (numbered.indexOf(e) + 1) + " " + ForgeRegistries.ENTITY_TYPES.key(e.type);
    }

    private Entity entity(String word) {
        if (word.equals("player")) return player;
        int n = (int) number(word);
        if (n < 1 || n > numbered.size() || !level.entities.contains(numbered.get(n - 1))) throw new IllegalArgumentException("no entity " + word);
        return numbered.get(n - 1);
    }

    private LivingEntity living(String word) {
        if (entity(word) instanceof LivingEntity living) return living;
        throw new IllegalArgumentException(word + " is not a living entity");
    }

    private static double number(String word) {
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + word);
        }
    }

    private static boolean onOff(String word) {
        if (!word.equals("on") && !word.equals("off")) throw new IllegalArgumentException("expected on or off, not " + word);
        return word.equals("on");
    }

    private static ResourceLocation id(String word) {
        String[] parts = word.split(":", 2);
        if (parts.length < 2) throw new IllegalArgumentException("expected namespace:id, not " + word);
        return new ResourceLocation(parts[0], parts[1]);
    }

    private static JsonObject lang;

    private static String tr(Component text) {
        // Loads only the mod's en_us file, so a vanilla key prints as the bare key, where the game
        // also loads vanilla translations.
        if (lang == null) lang = json(new ResourceLocation(Loader.modId, "lang/en_us.json"));
        return lang.has(text.key()) ? lang.get(text.key()).getAsString() : text.key();
    }

    private static String file(ResourceLocation location) {
        return location + (Host.class.getClassLoader().getResource(path(location)) != null ? " (ships)" : " (missing)");
    }

    private static String path(ResourceLocation location) {
        return "assets/" + location.namespace() + "/" + location.path();
    }

    private static JsonObject json(ResourceLocation location) {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(path(location))) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
