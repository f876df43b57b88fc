// Stand-in for the animation library's render slot.
package unnamed;

public final class RenderSlot {
}
