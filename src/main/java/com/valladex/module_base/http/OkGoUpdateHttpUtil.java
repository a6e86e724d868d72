// update-app's HttpManager for the app (named for OkGo, but it runs on OkHttp): answers on the main thread.
package com.valladex.module_base.http;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkGoUpdateHttpUtil implements HttpManager {
    /**
     * One OkHttpClient is shared by all instances, so connections and dispatcher threads are
     * pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp callbacks arrive on its own threads; every update-app callback is posted through this
     * main-looper Handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // Both entry points funnel into request; the flag picks query string or form body.
        request(url, params, false, callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        request(url, params, true, callBack);
    }

    /**
     * A URL without a scheme (the update check's "www.baidu.com") is taken relative to the app's own server, as a link is.
     */
    private static HttpUrl resolve(String url) {
        // HttpUrl.resolve keeps an absolute http(s) URL as is and returns null when the link can't
        // be resolved; HttpUrl.get throws if the server address itself is not a valid http(s) URL.
        return HttpUrl.get(HttpServletAddress.getInstance().getServletAddress()).resolve(url);
    }

    private void fail(final Callback callBack, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    /**
     * GET with the params in the query, or POST with them form-encoded. Any answer of the server is a response (the update
     * callers build their result from the version info they already hold); only a failed exchange is an error.
     */
    private void request(String url, Map<String, String> params, boolean post, final Callback callBack) {
        HttpUrl httpUrl = resolve(url);
        // An unresolvable URL is reported through the callback on the main thread rather than
        // thrown.
        if (httpUrl == null) {
            fail(callBack, "bad url: " + url);
            return;
        }
        HttpUrl.Builder query = httpUrl.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        // Keys are unique in a Map; addQueryParameter and FormBody.add both percent-encode the
        // values.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (post) {
                form.add(param.getKey(), param.getValue());
            } else {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // For POST nothing was added to the query builder, so this is the resolved URL unchanged.
        Request.Builder request = new Request.Builder().url(query.build());
        // Without post(...), Request.Builder sends a GET.
        if (post) {
            request.post(form.build());
        }
        CLIENT.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // string() reads the whole body and closes it; a read error is sent down the
                    // same onFailure path.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(body);
                    }
                });
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        HttpUrl httpUrl = resolve(url);
        // onBefore runs synchronously on the caller's thread before any check, so even a bad URL
        // gets onBefore followed by onError.
        callback.onBefore();
        if (httpUrl == null) {
            fail(callback, "bad url: " + url);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(path, fileName);
                // The body and its stream are closed on every path, including the HTTP error
                // thrown just below.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream()) {
                    // A non-2xx status becomes an IOException, so it takes the same failure path
                    // as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length.
                    final long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Integer percent of bytes done. After 8192 of 20000 bytes it is
                            // 819200 / 20000 = 40; with unknown length it is -1.
                            final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            // Progress is posted only when the percent rises, so there are at most
                            // 101 posts. With unknown length -1 never exceeds the initial -1, so
                            // onProgress is never called.
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(percent / 100f, total);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // The partly written file is removed before the error is reported.
                    file.delete();
                    fail(callback, String.valueOf(e.getMessage()));
                    return;
                }
                // Posted only after the inner try has closed the output stream, so the file is
                // complete when onResponse sees it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(file);
                    }
                });
            }
        });
    }

    /**
     * Same main-thread error posting as the Callback overload, for download callbacks.
     */
    private void fail(final FileCallback callback, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
