// Stand-in for Forge's mod loader: finds the mod by its mods.toml and loads it as a client would.
package host;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    public static String modId;
    public static Object mod;
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    // Loads the mod once for the whole process, as the game does.
    public static synchronized void load() throws Exception {
        if (mod != null) return;
        // Registers only the zombie and skeleton vanilla types, where the game registers every
        // vanilla entity type.
        vanilla("zombie", Zombie::new, Zombie.m_34328_());
        vanilla("skeleton", Skeleton::new, AbstractSkeleton.m_32166_());

        ClassLoader classLoader = Loader.class.getClassLoader();
        URL toml = classLoader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the class path");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"(\\w+)\"").matcher(new String(toml.openStream().readAllBytes()));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = id.group(1);

        IEventBus modBus = new IEventBus();
        Class<?> modClass = null;
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replaceAll("\\.class$", "").replace(file.getFileSystem().getSeparator(), ".");
                Class<?> c = Class.forName(name, false, classLoader);
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod class for " + modId);

        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        mod = modClass.getConstructor().newInstance();
        // A single RegisterEvent goes out for all registries, where Forge posts one per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        renderers.providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    private static <T extends Mob> void vanilla(String name, EntityType.EntityFactory<T> factory, AttributeSupplier.Builder attributes) {
        EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20712_(name);
        type.attributes = attributes.m_22265_();
        ForgeRegistries.ENTITY_TYPES.entries.put(new ResourceLocation("minecraft", name), type);
    }
}
