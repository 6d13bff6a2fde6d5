/*
 * Retrofit endpoints: a GET fetches ad data for an app id as a parsed AdDataResponse, and two
 * POSTs send free-form maps and read the reply as a raw String.
 */
package com.fenvovan.duplicatecontactmerger.datalayers.retrofit;

import com.fenvovan.duplicatecontactmerger.datalayers.model.AdDataResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The leading slash makes each path resolve from the server root, ignoring any path in the
     * base URL.
     */
    @GET("/app/getAds")
    Call<AdDataResponse> getServerAds(@Query("appId") String appId);
    @POST("/install")
    Call<String> postDeviceData(@Body HashMap<String, Object> body);
    @POST("/activity")
    Call<String> postUserActivity(@Body HashMap<String, Object> body);
}
