// Stand-in for the animation library's trim path model.
package unnamed;

public final class TrimPathSpec {
    public boolean hidden;
    public int type;
    public Value start = new Value();
    public Value end = new Value();
    public Value offset = new Value();

    public static final class Value {
        public ValueAnimation createAnimation() {
            return new FloatValueAnimation();
        }
    }
}
