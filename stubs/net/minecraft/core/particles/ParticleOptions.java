// Stand-in for Minecraft's ParticleOptions: a particle to send, known here by its kind.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String kind();
}
