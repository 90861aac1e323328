// Stand-in for Minecraft's ServerBossEvent: a boss bar, its progress and the players it shows for.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public final Component name;
    public final BossBarColor color;
    public final Set<ServerPlayer> players = new LinkedHashSet<>();
    public float progress = 1.0f;

    /**
     * The overlay is ignored here, while Minecraft's keeps it and sends it to the players.
     */
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public void m_6543_(ServerPlayer player) { players.add(player); }
    public void m_6539_(ServerPlayer player) { players.remove(player); }
    public void m_7706_() { players.clear(); }
    public void m_142711_(float progress) { this.progress = progress; }
}
