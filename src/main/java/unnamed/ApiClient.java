/*
 * Lazily builds one Retrofit service with three POST endpoints, each taking a JSON body and
 * returning a VideoResponse page, with Gson doing the conversion. The base URL is read from a
 * string resource through the stored application context.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import app.ns.statusmaker.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The video API. Its base URL is the api_base_url setting; callbacks run on the main thread.
 */
public final class ApiClient {

    public interface VideoService {
        @POST("api/latest")
        Call<VideoResponse> getLatestVideos(@Body JsonObject body);

        @POST("api/videos")
        Call<VideoResponse> getVideos(@Body JsonObject body);

        @POST("api/search")
        Call<VideoResponse> searchVideos(@Body JsonObject body);
    }

    private static VideoService service;

    /**
     * Synchronized so that concurrent first calls create only one service;
     * ContextSingleton.instance must already be set, or the first call fails.
     */
    public static synchronized VideoService getInstance() {
        if (service == null) {
            // Retrofit delivers callbacks through this executor, and posting them to the main
            // looper lets callbacks update views directly.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(ContextSingleton.instance.context.getString(R.string.api_base_url))
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(VideoService.class);
        }
        return service;
    }
}
