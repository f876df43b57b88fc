// Stand-in for the ads SDK's app info.
package unnamed;

public final class AppInfo {
}
