// Stand-in for GeckoLib's AnimationController: runs its handler each frame and keeps the animation it set.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
    public final String name;
    private final AnimationStateHandler<T> handler;
    public RawAnimation current;

    /**
     * Ignores the animatable and transition ticks, while GeckoLib blends animations over that many
     * ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public void setAnimation(RawAnimation animation) { current = animation; }

    public void process(boolean moving) {
        if (handler.handle(new AnimationState<>(this, moving)) == PlayState.STOP) current = null;
    }

    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }
}
