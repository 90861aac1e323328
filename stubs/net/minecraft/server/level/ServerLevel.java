// Stand-in for Minecraft's ServerLevel: the flat, empty level, its server tick, particles and save/reload.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Map<String, Integer> particles = new TreeMap<>();

    /**
     * Only tallies the count for each kind here, while Minecraft's sends the particles to nearby
     * players and returns how many received them.
     */
    public <T extends ParticleOptions> void m_8767_(T particle, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        particles.merge(particle.kind(), count, Integer::sum);
    }

    public void tick() {
        time++;
        for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) e.tick();
        List<Entity> players = entities.stream().filter(e -> e instanceof Player && !e.m_213877_()).toList();
        for (Entity e : entities) {
            if (e instanceof Mob mob && !players.isEmpty()) {
                double nearest = players.stream().mapToDouble(mob::m_20280_).min().getAsDouble();
                // Only the 128-block check is made here, while Minecraft's also despawns idle mobs
                // at random beyond 32 blocks.
                if (nearest > 128 * 128 && mob.m_6785_(nearest)) mob.m_146870_();
            }
        }
        track();
        for (Entity e : List.copyOf(entities)) {
            if (e.m_213877_()) {
                entities.remove(e);
                removed.add(e);
            }
        }
    }

    private void track() {
        for (Entity p : entities) if (p instanceof ServerPlayer player) for (Entity e : entities) player.track(e);
    }

    // Saves each non-player entity and loads it back: made anew from its type, joining again.
    public void reload() {
        List<Entity> saved = entities.stream().filter(e -> !(e instanceof Player)).toList();
        saved.forEach(Entity::m_146870_);
        track();
        entities.removeAll(saved);
        for (Entity old : saved) {
            Entity e = old.type.m_20615_(this);
            e.uuid = old.uuid;
            e.m_6034_(old.m_20185_(), old.m_20186_(), old.m_20189_());
            e.persistentData = old.getPersistentData().copy();
            if (e instanceof LivingEntity living) living.health = ((LivingEntity) old).health;
            m_7967_(e);
        }
    }
}
