// Stands in for the ads SDK's request configuration holding the test device ids.
package unnamed;

import java.util.List;

public final class TestDeviceConfig {
    public final List<String> testDeviceIds;

    public TestDeviceConfig(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
