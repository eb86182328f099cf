package com.eldevel.vpulse.data.model.remote;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app. The back end's address is the system property "vpulse.backend"
 * (default: the stand-in on this machine); a changed setting builds a new client. Callbacks run on
 * the main thread.
 */
public class RetrofitClient {

    private static RetrofitClient mInstance;
    private final String baseUrl;
    private final APIService apiService;

    /**
     * Retrofit requires baseUrl to end with "/", as the default does.
     */
    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(APIService.class);
    }

    /**
     * The property is read on every call, so changing it makes the next call build a new client. A
     * client fetched earlier keeps its old address.
     */
    public static synchronized RetrofitClient getInstance() {
        String baseUrl = System.getProperty("vpulse.backend", "http://127.0.0.1:8080/");
        if (mInstance == null || !mInstance.baseUrl.equals(baseUrl)) {
            mInstance = new RetrofitClient(baseUrl);
        }
        return mInstance;
    }

    public APIService apiService() {
        return apiService;
    }
}
