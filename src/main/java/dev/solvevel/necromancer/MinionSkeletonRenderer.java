/*
 * Draws MinionSkeleton entities with the stock skeleton renderer but replaces the skin with a
 * fixed texture.
 */
package dev.solvevel.necromancer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public class MinionSkeletonRenderer extends SkeletonRenderer {
    /**
     * Built once and shared by every instance; the override returns it whatever skeleton is passed
     * in.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("necromancer", "textures/entity/minion_skeleton.png");

    public MinionSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    @Override public ResourceLocation m_5478_(AbstractSkeleton instance) { return TEXTURE; }
}
