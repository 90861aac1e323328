// Stand-in for Minecraft's Level: its entities, clock and random, and entities joining it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final RandomSource f_46441_ = new RandomSource();
    public final List<Entity> entities = new ArrayList<>();
    // What happened since the host last looked: entities that joined, were refused, left.
    public final List<Entity> joined = new ArrayList<>(), refused = new ArrayList<>(), removed = new ArrayList<>();
    protected long time;

    public boolean m_5776_() { return !(this instanceof ServerLevel); }

    public Player m_46003_(UUID uuid) {
        for (Entity e : entities) if (e instanceof Player player && e.m_20148_().equals(uuid)) return player;
        return null;
    }

    public long m_46467_() { return time; }

    /**
     * Ignores the position; Minecraft's result depends on world difficulty, time and how long the
     * chunk was inhabited.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            refused.add(entity);
            return false;
        }
        entities.add(entity);
        joined.add(entity);
        return true;
    }
}
