/*
 * Both calls take a full URL that overrides the Retrofit base, plus per-call Cookie and User-Agent
 * headers. Each returns the raw JSON tree for its caller to walk.
 */
package downloader.core.modules.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Instagram's JSON answers: a post or story page asked with ?__a=1, and the reels tray.
 */
public interface InstagramApi {
    @GET
    Call<JsonObject> getPostData(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String userAgent);

    @GET
    Call<JsonObject> getReelsTray(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String userAgent);
}
