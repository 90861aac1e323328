// Stand-in for GeckoLib's AnimatableInstanceCache: registers an animatable's controllers when first asked.
package software.bernie.geckolib.core.animatable.instance;

import java.util.List;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Registers controllers once, on the first controllers() call; GeckoLib does so in each
 * AnimatableManager, one per id.
 */
public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private List<AnimationController<?>> controllers;

    public AnimatableInstanceCache(GeoEntity animatable) { this.animatable = animatable; }

    public List<AnimationController<?>> controllers() {
        if (controllers == null) {
            AnimatableManager.ControllerRegistrar registrar = new AnimatableManager.ControllerRegistrar();
            animatable.registerControllers(registrar);
            controllers = registrar.controllers;
        }
        return controllers;
    }
}
