// Stand-in for the ads SDK's signal collection task and its injected components.
package unnamed;

import java.util.function.Supplier;

public final class SignalCollectorTask {
    public final Components components = new Components();
    public SignalRequest request = new SignalRequest();
    public Supplier<Object> monitor = CollectionMonitor::new;

    public static final class Components {
        public final Instance appContext = new Instance();
        public Supplier<Object> scheduledExecutor;
        public Supplier<Object> signalService = SignalService::new;
        public Supplier<Object> extraSource;
        public Supplier<Object> tracker = CollectionTracker::new;
    }

    public static final class Instance {
        public Object value;
    }
}
