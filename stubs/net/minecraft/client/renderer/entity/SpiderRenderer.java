// Stand-in for Minecraft's SpiderRenderer: its subclasses give the texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Spider;

public abstract class SpiderRenderer<T extends Spider> extends EntityRenderer<T> {
    public SpiderRenderer(EntityRendererProvider.Context context) { super(context); }
}
