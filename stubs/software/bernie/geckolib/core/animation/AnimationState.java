// Stand-in for GeckoLib's AnimationState: what a controller's handler sees in a frame.
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
    private final AnimationController<T> controller;
    private final boolean moving;

    AnimationState(AnimationController<T> controller, boolean moving) {
        this.controller = controller;
        this.moving = moving;
    }

    public AnimationController<T> getController() { return controller; }
    public boolean isMoving() { return moving; }
}
