/*
 * Mutable shared slot: whatever object is assigned to instance is the holder ApiClient caches
 * into.
 */
package downloader.core.modules.network;

import retrofit2.Retrofit;

/**
 * Holds the client that every request shares; ApiClient.getClient builds it on first use.
 */
public final class ApiClientHolder {
    public static ApiClientHolder instance;

    public Retrofit client;
}
