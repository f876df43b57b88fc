// Stand-in for the ads SDK's async function (input -> future).
package unnamed;

public interface ResultFunction {
    FutureResult apply(Object input);
}
