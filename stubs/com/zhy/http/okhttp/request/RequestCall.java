// Stand-in for zhy okhttputils' RequestCall (okhttputils is not served): sends the request on OkHttp's threads and hands
// the parsed answer, or the failure (also an HTTP error status), to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // This stub always hands the callback an id of 0, because its builder takes none; the
        // library passes the id set on its builder.
        final int id = 0;
        OkHttpUtils.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.onMain(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + r.code());
                    }
                    final T answer = callback.parseNetworkResponse(r, id);
                    OkHttpUtils.onMain(() -> callback.onResponse(answer, id));
                } catch (final Exception e) {
                    OkHttpUtils.onMain(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
