// Stand-in for the ads SDK's shared app info holder.
package unnamed;

public final class AppInfos {
    public static AppInfo shared = new AppInfo();
}
