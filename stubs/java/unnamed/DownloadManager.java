// Stands in for the download library's DownloadManager: downloads with OkHttp on a background thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadManager {
    public final DownloadClientFactory downloadClientFactory;
    public final int maxRetries;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    DownloadManager(Builder builder) {
        downloadClientFactory = builder.downloadClientFactory;
        maxRetries = builder.maxRetries;
    }

    private static final class Task {
        final DownloadCallback callback;
        volatile boolean cancelled;
        volatile Call call;

        Task(DownloadCallback callback) {
            this.callback = callback;
        }
    }

    public int enqueue(final DownloadRequest request) {
        final int id = lastId.incrementAndGet();
        final Task task = new Task(request.downloadCallback);
        final DownloadCallback callback = request.downloadCallback;
        tasks.put(id, task);
        post(id, callback::onStart);
        new Thread(() -> {
            File part = new File(request.destinationFilePath + ".part");
            for (int attempt = 0; ; attempt++) {
                task.call = downloadClientFactory.create(request).newCall(new Request.Builder().url(request.url).build());
                if (task.cancelled) return;
                try (Response response = task.call.execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            final long downloaded = done += n;
                            post(id, () -> callback.onProgress(downloaded, total));
                        }
                    }
                    if (!part.renameTo(new File(request.destinationFilePath))) throw new IOException("Cannot write " + request.destinationFilePath);
                    finish(id, () -> callback.onDownloadComplete(request.destinationFilePath));
                    return;
                } catch (IOException e) {
                    part.delete();
                    if (task.cancelled) return;
                    if (attempt >= Math.min(request.retryCount, maxRetries)) {
                        finish(id, () -> callback.onError(String.valueOf(e.getMessage())));
                        return;
                    }
                }
            }
        }).start();
        return id;
    }

    // After cancel, the download's only callback is onCancel.
    public void cancel(int id) {
        final Task task = tasks.remove(id);
        if (task == null) return;
        task.cancelled = true;
        if (task.call != null) task.call.cancel();
        main.post(task.callback::onCancel);
    }

    // Runs on the main thread while the download is neither cancelled nor finished.
    private void post(int id, Runnable runnable) {
        main.post(() -> {
            if (tasks.containsKey(id)) runnable.run();
        });
    }

    private void finish(int id, Runnable runnable) {
        main.post(() -> {
            if (tasks.remove(id) != null) runnable.run();
        });
    }

    public static final class Builder {
        public Context context;
        public DownloadClientFactory downloadClientFactory;
        public int maxRetries;

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
