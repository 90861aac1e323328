/*
 * Renders MinionWitherSkeleton with the vanilla wither skeleton renderer, and returns one fixed
 * texture in place of the inherited choice.
 */
package dev.solvevel.necromancer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public class MinionWitherSkeletonRenderer extends WitherSkeletonRenderer {
    /**
     * Namespaced under "necromancer", so the PNG is looked up in this mod's assets rather than
     * vanilla's; it is shared by all instances.
     */
    private static final ResourceLocation MINION_WITHER_SKELETON_TEXTURE = new ResourceLocation("necromancer", "textures/entity/minion_wither_skeleton.png");

    public MinionWitherSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(AbstractSkeleton entity) {
        return MINION_WITHER_SKELETON_TEXTURE;
    }
}
