// Stand-in for the ads SDK's setting keys.
package unnamed;

public final class SettingKeys {
    public static final SettingKey signalTimeout = new SettingKey(1000L);
}
