// Stand-in for the ads SDK's service registry.
package unnamed;

public final class Registry {
    public static final Registry instance = new Registry();
    public final EngineFactory engineFactory = new EngineFactory();
}
