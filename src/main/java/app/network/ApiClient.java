package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import th.co.torvenor.kbank_gcp.manager.http.ApiService;

import app.core.AppComponent;
import app.core.AppConstants;

/**
 * Lazily created singleton that holds the Retrofit ApiService.
 */

public class ApiClient {


    public static ApiClient instance;

    public Context context;
    public ApiService apiService;

    /**
     * Returns the stored instance, building one on the first call or whenever the field is null.
     * The field and constructor are public, so other instances can still exist.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiClient() {
        // The context comes from AppComponent, so AppComponent must be reachable before the first
        // ApiClient is built.
        context = AppComponent.getInstance().getContext();
        apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppConstants.BASE_URL)
                .client(createHttpClient())
                // Callbacks on the main thread, as Retrofit gives them on a device, also on the host.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Builds the OkHttp client with 150 second connect and read timeouts.
     */
    public final OkHttpClient createHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Connect and read each allow 150 seconds. The write timeout is not set and keeps the
        // builder's default.
        okHttpClientBuilder.connectTimeout(150, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(150, TimeUnit.SECONDS);
        return okHttpClientBuilder.build();
    }

    public ApiService getApiService() {
        return apiService;
    }
}
