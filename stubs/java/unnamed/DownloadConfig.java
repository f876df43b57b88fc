// Stands in for the download library's DownloadConfig: the HTTP client that every download shares.
package unnamed;

import okhttp3.OkHttpClient;

public final class DownloadConfig {
    public final OkHttpClient client = new OkHttpClient();

    public DownloadConfig(Builder builder) {
    }

    public static final class Builder {
    }
}
