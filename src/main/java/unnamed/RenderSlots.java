/*
 * Holds two render buffers and a fixed table of 32 slots.
 */
package unnamed;

public final class RenderSlots {

    public RenderBuffer first = new RenderBuffer();
    public RenderBuffer second = new RenderBuffer();
    public RenderSlot[] slots = new RenderSlot[32];
}
