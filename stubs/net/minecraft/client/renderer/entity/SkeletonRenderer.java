// Stand-in for Minecraft's SkeletonRenderer: its subclasses give the texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.AbstractSkeleton;

public abstract class SkeletonRenderer extends EntityRenderer<AbstractSkeleton> {
    public SkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
