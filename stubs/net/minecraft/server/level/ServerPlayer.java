// Stand-in for Minecraft's ServerPlayer: a player that tracks the entities within 64 blocks.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final Set<Entity> tracked = new HashSet<>();

    public ServerPlayer(Level level) { super(level); }

    void track(Entity entity) {
        // Uses a fixed 64-block range, while Minecraft's range depends on the entity type and the
        // view distance.
        boolean near = entity != this && !entity.m_213877_() && m_20280_(entity) <= 64 * 64;
        if (near && tracked.add(entity)) entity.m_6457_(this);
        else if (!near && tracked.remove(entity)) entity.m_6452_(this);
    }
}
