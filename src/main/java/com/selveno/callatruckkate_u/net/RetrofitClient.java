package com.selveno.callatruckkate_u.net;

import retrofit.RestAdapter;

/**
 * Holds the one RestClient of the app. The server address is the system property "api.url"
 * (default http://localhost:8080/). Retrofit 1.9 drops one trailing "/" of the endpoint and then
 * appends the method path ("/login"), so "http://host:8080/" + "/login" gives "http://host:8080/login".
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    private RestClient mRestClient;

    private RetrofitClient() {
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public synchronized RestClient getmRestClient() {
        if (mRestClient == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("api.url", "http://localhost:8080/"))
                    .build();
            mRestClient = restAdapter.create(RestClient.class);
        }
        return mRestClient;
    }
}
