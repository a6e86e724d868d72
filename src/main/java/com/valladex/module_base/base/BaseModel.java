/*
 * Base for the Retrofit models: every subclass shares one RetrofitApi built lazily, getPresent
 * keeps one instance per subclass, and toSubscribe runs a request on the IO scheduler and delivers
 * its result on the main thread.
 */
package com.valladex.module_base.base;

import com.valladex.module_base.http.HttpServletAddress;
import com.valladex.module_base.http.RetrofitApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Model 基类：每个子类一个实例，共用一个 Retrofit 接口
 */
public class BaseModel {
    private static final Map<Class<?>, Object> sModels = new HashMap<>();
    /**
     * Built on first use, when the base address is read, so later changes to HttpServletAddress do
     * not reach it.
     */
    private static RetrofitApi sApi;

    /**
     * Runs on each construction, but getApi returns the shared instance after the first.
     */
    protected RetrofitApi mApi = getApi();

    private static synchronized RetrofitApi getApi() {
        if (sApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            sApi = new Retrofit.Builder()
                    .baseUrl(HttpServletAddress.getInstance().getServletAddress())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitApi.class);
        }
        return sApi;
    }

    @SuppressWarnings("unchecked")
    protected static synchronized <M> M getPresent(Class<M> cls) {
        Object model = sModels.get(cls);
        if (model == null) {
            try {
                model = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            sModels.put(cls, model);
        }
        return (M) model;
    }

    protected <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
