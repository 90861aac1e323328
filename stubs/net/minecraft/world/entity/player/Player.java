// Stand-in for Minecraft's Player: game mode and item cooldowns.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(null, MobCategory.MISC).m_20712_("player");
    static {
        TYPE.attributes = new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.1D).m_22268_(Attributes.f_22281_, 1.0D).m_22265_();
    }

    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public boolean creative;

    public Player(Level level) { super(TYPE, level); }

    public ItemCooldowns m_36335_() { return cooldowns; }
    /**
     * Minecraft's Player leaves this abstract for its server and client subclasses; here it reads
     * a plain field.
     */
    public boolean m_7500_() { return creative; }

    @Override
    public void tick() {
        cooldowns.tick();
        super.tick();
    }
}
