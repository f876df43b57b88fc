// Stand-in for the animation library's float keyframe animation.
package unnamed;

public final class FloatValueAnimation extends ValueAnimation {
}
