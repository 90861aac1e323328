// Stand-in for Minecraft's WitherSkeletonRenderer: its subclasses give the texture.
package net.minecraft.client.renderer.entity;

public abstract class WitherSkeletonRenderer extends SkeletonRenderer {
    public WitherSkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
