package com.gartera.powersupplycalc.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of the parts API. The base URL is the system property
 * psu.api.url, by default the parts server on this machine.
 */
public class ServiceGenerator {
    public static final String BASE_URL_PROPERTY = "psu.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8321/";

    /**
     * The property is read on each call, so a URL set later, as the tests set it, applies to
     * services made after that.
     */
    public static <S> S createService(Class<S> serviceClass) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit throws if the base URL's path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                // Scalars first, so that the String bodies stay raw JSON text
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as views are touched there
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
