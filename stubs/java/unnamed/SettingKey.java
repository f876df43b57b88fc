// Stand-in for the ads SDK's setting key.
package unnamed;

public final class SettingKey {
    public final Object defaultValue;

    public SettingKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
