/*
 * Draws the necromancer entity with GeckoLib's GeoEntityRenderer, handing it a new
 * NecromancerModel for each renderer built.
 */
package dev.solvevel.necromancer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class NecromancerRenderer extends GeoEntityRenderer<NecromancerEntity> {
    public NecromancerRenderer(EntityRendererProvider.Context context) {
        super(context, new NecromancerModel());
    }
}
