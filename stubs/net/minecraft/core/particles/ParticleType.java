// Stand-in for Minecraft's ParticleType: a named kind of particle, itself sendable as a simple one.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    final String name;

    ParticleType(String name) { this.name = name; }

    public String kind() { return name; }
}
