// Stand-in for the animation library's render buffer.
package unnamed;

public final class RenderBuffer {
}
