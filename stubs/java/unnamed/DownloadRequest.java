// Stands in for the download library's DownloadRequest and its Builder.
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DownloadRequest {
    public final String url;
    public final int timeOut;
    public final TimeUnit connectTimeUnit;
    public final TimeUnit readTimeUnit;
    public final int retryCount;
    public final String destinationFilePath;
    public final DownloadCallback downloadCallback;

    public DownloadRequest(Builder builder) {
        url = builder.url;
        timeOut = builder.timeOut;
        connectTimeUnit = builder.connectTimeUnit;
        readTimeUnit = builder.readTimeUnit;
        retryCount = builder.retryCount;
        destinationFilePath = builder.destinationFilePath;
        downloadCallback = builder.downloadCallback;
    }

    public static final class Builder {
        private String url;
        private TimeUnit connectTimeUnit = TimeUnit.SECONDS;
        private TimeUnit readTimeUnit = TimeUnit.SECONDS;
        public int timeOut = 30;
        public int retryCount;
        public int priority;
        public String destinationFilePath;
        public DownloadCallback downloadCallback;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setConnectTimeUnit(TimeUnit unit) {
            connectTimeUnit = unit;
            return this;
        }

        public Builder setReadTimeUnit(TimeUnit unit) {
            readTimeUnit = unit;
            return this;
        }
    }
}
