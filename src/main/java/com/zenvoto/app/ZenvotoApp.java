package com.zenvoto.app;

import android.app.Application;

import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.Utils.ResponseErrorListenerImpl;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application: prepares the stored settings and, on first use, the AppComponent that every
 * presenter takes its repositories and error handling from.
 */
public class ZenvotoApp extends Application implements App {
    /** System property that overrides the server address in R.string.server_url. */
    public static final String SERVER_URL_PROPERTY = "zenvoto.server_url";

    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.preferenceUtils = new PreferenceUtils(this);
    }

    @Override
    public synchronized AppComponent getAppComponent() {
        if (mAppComponent == null) {
            // Every request carries the stored login token, read when the request is made.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        String token = PreferenceUtils.preferenceUtils.getShared("loge_token").getString("token", "");
                        Request.Builder request = chain.request().newBuilder();
                        if (!token.isEmpty()) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(SERVER_URL_PROPERTY, getString(R.string.server_url)))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mAppComponent = new AppComponent(this, new RepositoryManager(retrofit),
                    new RxErrorHandler(this, new ResponseErrorListenerImpl()));
        }
        return mAppComponent;
    }
}
