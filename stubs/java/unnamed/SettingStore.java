// Stand-in for the ads SDK's settings store.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SettingStore {
    public static final SettingStore instance = new SettingStore();
    public final Values values = new Values();

    public static final class Values {
        public final Map<SettingKey, Object> map = new HashMap<>();

        public Object read(SettingKey key) {
            return map.getOrDefault(key, key.defaultValue);
        }
    }
}
