// Stand-in for Minecraft's BlockParticleOption: a block particle of one block state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
    public String kind() { return type.name; }
}
