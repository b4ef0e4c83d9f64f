/*
 * Builds a DELETE of the url with the shared headers and no body; params set on this builder are
 * not sent.
 */
package com.bramelia.co.okhttp.builder;

import com.bramelia.co.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * DELETE of the url, with no body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).headers(buildHeaders()).delete().build());
    }
}
