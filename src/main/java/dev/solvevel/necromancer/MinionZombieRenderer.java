/*
 * Renders MinionZombie through the vanilla zombie renderer and replaces its skin.
 */
package dev.solvevel.necromancer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class MinionZombieRenderer extends ZombieRenderer {
    /**
     * One texture for every Zombie passed to the override, so the argument is never inspected.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("necromancer", "textures/entity/minion_zombie.png");

    public MinionZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Zombie entity) {
        return TEXTURE;
    }
}
