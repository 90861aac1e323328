/*
 * Renders MinionSpider with the vanilla spider renderer, typed to MinionSpider, and replaces its
 * texture.
 */
package dev.solvevel.necromancer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.resources.ResourceLocation;

public class MinionSpiderRenderer extends SpiderRenderer<MinionSpider> {
    /**
     * Returned for every instance, so all minion spiders look the same regardless of state.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("necromancer", "textures/entity/minion_spider.png");

    public MinionSpiderRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(MinionSpider instance) {
        return TEXTURE;
    }
}
