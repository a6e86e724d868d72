// Stand-in for zhy okhttputils' GetBuilder/PostFormBuilder (okhttputils is not served): url and parameters, sent as the
// query of a GET or as the form body of a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkHttpRequestBuilder {
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;

    public OkHttpRequestBuilder(boolean post) {
        this.post = post;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (post) {
                form.add(p.getKey(), p.getValue());
            } else {
                target.addQueryParameter(p.getKey(), p.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(target.build());
        return new RequestCall(post ? request.post(form.build()).build() : request.get().build());
    }
}
