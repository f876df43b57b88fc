// Stand-in for the animation library's layer that drives animations.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AnimationLayer {
    public final List<ValueAnimation> animations = new ArrayList<>();

    public void addAnimation(ValueAnimation animation) {
        animations.add(animation);
    }
}
