// Stand-in for Minecraft's BossEvent: the bar colours and styles this mod uses.
package net.minecraft.world;

public class BossEvent {
    public enum BossBarColor { PURPLE }

    public enum BossBarOverlay { PROGRESS }
}
