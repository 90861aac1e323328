/*
 * GeckoLib model for NecromancerEntity that maps every instance to the same geometry, texture and
 * animation JSON under the necromancer namespace. The animation file supplies the summon, walk and
 * idle names that NecromancerEntity's predicate asks for.
 */
package dev.solvevel.necromancer;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NecromancerModel extends GeoModel<NecromancerEntity> {
    /**
     * Holds the same value as NecromancerMod.MOD_ID; the two are kept in step by hand, so all the
     * paths below resolve in the mod's own namespace.
     */
    public static final String MOD_ID = "necromancer";
    @Override
    public ResourceLocation getModelResource(NecromancerEntity animatable) {
        return new ResourceLocation(MOD_ID, "geo/necromancer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NecromancerEntity animatable) {
        return new ResourceLocation(MOD_ID, "textures/entity/necromancer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NecromancerEntity animatable) {
        return new ResourceLocation(MOD_ID, "animations/necromancer.animation.json");
    }
}
