// Stand-in for Minecraft's Blocks: only dirt, whose particles the rising minions throw up.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50493_ = new Block();
}
