/*
 * Builds a POST whose body is the string set through content, labelled as UTF-8 JSON and sent with
 * the shared headers.
 */
package com.bramelia.co.okhttp.builder;

import com.bramelia.co.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a string body, sent as JSON.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // Without content the body is empty, but it is still posted with the JSON type. The string
        // is not checked to be valid JSON.
        RequestBody body = RequestBody.create(JSON, content == null ? "" : content);
        return new RequestCall(new Request.Builder().url(url).headers(buildHeaders()).post(body).build());
    }
}
