/*
 * Builds a GET request whose params are appended to the url's query string, sent with the headers
 * from the shared builder.
 */
package com.bramelia.co.okhttp.builder;

import com.bramelia.co.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET: the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        // Query parameters already in the url are kept and the params are added after them. For
        // example, a url holding x=1 with params {y: 2} ends with x=1&y=2.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).headers(buildHeaders()).get().build());
    }
}
