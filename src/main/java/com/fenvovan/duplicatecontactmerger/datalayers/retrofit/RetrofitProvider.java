/*
 * Builds and caches the Retrofit instances that turn interfaces such as ApiInterface into HTTP
 * clients. Two instances target the ad host with Gson only, and one targets the analysis host with
 * scalars and then Gson. All three share one lazily built OkHttpClient. Base URLs are read from
 * system properties each time a service is created, and a cached instance is replaced whenever its
 * URL no longer matches the current setting.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitProvider {

    private static Retrofit retrofit;
    private static Retrofit adRetrofit;
    private static Retrofit analysisRetrofit;
    /**
     * Asks for full request and response bodies, but the logger drops every line, so the
     * interceptor produces no output.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            // Log output is discarded.
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);
    private static OkHttpClient okHttpClient;

    /**
     * The servers' base URLs are settings (system properties) that default to the app's hosts, so
     * a run can point them at a server on this machine.
     */
    public static final String AD_BASE_URL_KEY = "duplicatecontactmerger.adBaseUrl";
    public static final String ANALYSIS_BASE_URL_KEY = "duplicatecontactmerger.analysisBaseUrl";

    private static String adBaseUrl() {
        return System.getProperty(AD_BASE_URL_KEY, "https://ads.example/");
    }

    private static String analysisBaseUrl() {
        return System.getProperty(ANALYSIS_BASE_URL_KEY, "https://analytics.example/");
    }

    private static OkHttpClient getHttpClient() {

        // Built on first use and then shared by every Retrofit instance, so all three get the same
        // 60-second connect and read timeouts and one connection pool.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    private static Retrofit getAdRetrofit() {
        // Reused only while the stored base URL string equals the current setting; changing the
        // property between two calls makes the second call build a fresh instance against the new
        // host.
        if (adRetrofit != null && adRetrofit.baseUrl().toString().equals(adBaseUrl())) {
            return adRetrofit;
        }
        adRetrofit = new Retrofit.Builder()
                .baseUrl(adBaseUrl())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return adRetrofit;
    }

    private static Retrofit getAppAnalysisRetrofit() {
        if (analysisRetrofit != null && analysisRetrofit.baseUrl().toString().equals(analysisBaseUrl())) {
            return analysisRetrofit;
        }
        analysisRetrofit = new Retrofit.Builder()
                .baseUrl(analysisBaseUrl())
                .client(getHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return analysisRetrofit;
    }

    /**
     * Kept in a cache separate from adRetrofit, though it is built the same way against the same
     * ad URL.
     */
    private static Retrofit getRetrofit() {
        if (retrofit != null && retrofit.baseUrl().toString().equals(adBaseUrl())) {
            return retrofit;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(adBaseUrl())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }


    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

    /**
     * Unlike the other two factories, this is an instance method, so callers need a
     * RetrofitProvider object.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public static <S> S createAnalysisService(Class<S> serviceClass) {
        return getAppAnalysisRetrofit().create(serviceClass);
    }
}
