/*
 * Builds a POST whose body is the params encoded as a form, sent with the shared headers.
 */
package com.bramelia.co.okhttp.builder;

import com.bramelia.co.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST of the params as a form.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field, not left out. For example, {a: null} posts
            // a=.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).headers(buildHeaders()).post(form.build()).build());
    }
}
