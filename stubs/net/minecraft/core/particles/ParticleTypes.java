// Stand-in for Minecraft's ParticleTypes: only the kinds this mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<?> f_123759_ = new ParticleType<>("poof");
    public static final ParticleType<?> f_123771_ = new ParticleType<>("witch");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
}
