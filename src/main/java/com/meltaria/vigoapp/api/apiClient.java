package com.meltaria.vigoapp.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class apiClient {
    /**
     * The backend's address, ending in "/": the system property vigo.backend when it is set.
     */
    public static String BASE_URL = System.getProperty("vigo.backend", "https://vigo-backend.example/");

    /**
     * Answers are handed to the callbacks on the main thread, since they touch views.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Logs which request got which answer.
     */
    public static void FormatData(Activity activity, Response response) {
        Log.d("apiClient", response.raw().request().url() + " -> " + response.code());
    }
}
