// Stand-in for Minecraft's Entity: position, flags, synched and persistent data in the flat level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity {
    public final EntityType<?> type;
    private final Level level;
    public UUID uuid = UUID.randomUUID();
    public double x, y, z, xo, yo, zo;
    public boolean f_19794_, noGravity, invulnerable, silent, inWater;
    private boolean removed;
    public CompoundTag persistentData = new CompoundTag();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {}

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
    }

    public CompoundTag getPersistentData() { return persistentData; }
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * The two angles are ignored here, while Minecraft's moveTo also sets the rotation.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    /**
     * No bounding box is moved here, unlike Minecraft's setPos.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // The flat level has no fire.
    public void m_20095_() {}
    public void m_20242_(boolean value) { noGravity = value; }
    public void m_20331_(boolean value) { invulnerable = value; }
    public void m_20225_(boolean value) { silent = value; }

    /**
     * Always gives the type's key here, while Minecraft's gives a custom name first when one is
     * set.
     */
    public Component m_5446_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.key(type);
        return Component.m_237115_("entity." + id.namespace() + "." + id.path());
    }

    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}
}
