/*
 * Lazily builds one Retrofit with a Gson converter and a main-looper callback executor. It caches
 * that Retrofit in the shared ApiClientHolder, so later calls reuse the same OkHttp client. The
 * redirecting interceptor is decided once, at the first build, so setting instagram.server
 * afterwards has no effect on the cached client.
 */
package downloader.core.modules.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shared Retrofit once, into ApiClientHolder.instance, which the caller has created.
 * Answers come back on the main thread. When the system property instagram.server holds an
 * address (such as http://127.0.0.1:8099), every request for instagram.com or a host under it
 * goes there instead, with the same path and query.
 */
public final class ApiClient {
    public static Retrofit getClient() {
        // ApiClientHolder.instance must already be set, because getClient only fills its client
        // field and never creates the holder.
        ApiClientHolder holder = ApiClientHolder.instance;
        if (holder.client == null) {
            OkHttpClient.Builder http = new OkHttpClient.Builder();
            String server = System.getProperty("instagram.server");
            if (server != null) {
                HttpUrl target = HttpUrl.get(server);
                http.addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // Matches the bare domain and every subdomain, but not a host such as
                    // notinstagram.com that lacks the dot.
                    if (url.host().equals("instagram.com") || url.host().endsWith(".instagram.com")) {
                        // Only the scheme, host and port change, so a request for /p/abc/?__a=1
                        // keeps that path and query on the target server.
                        url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                });
            }
            // Retrofit delivers callbacks by posting them to a Handler on the main looper, which
            // is why ReelsTrayCallback and UserStoriesCallback can touch views directly.
            holder.client = new Retrofit.Builder()
                    .baseUrl("https://www.instagram.com/")
                    .client(http.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return holder.client;
    }
}
