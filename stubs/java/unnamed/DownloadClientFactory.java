// Stands in for the download library's DownloadClientFactory: an OkHttp client with the request's timeouts.
package unnamed;

import okhttp3.OkHttpClient;

public final class DownloadClientFactory {
    public final DownloadConfig config;

    public DownloadClientFactory(DownloadConfig config) {
        this.config = config;
    }

    public OkHttpClient create(DownloadRequest request) {
        return config.client.newBuilder()
                .connectTimeout(request.timeOut, request.connectTimeUnit)
                .readTimeout(request.timeOut, request.readTimeUnit)
                .build();
    }
}
