/*
 * Holds the url, headers and params that all request kinds share, and leaves it to each subclass
 * how build turns them into a RequestCall. The setters return the builder cast to its own subclass
 * type, so a chain keeps subclass methods such as content.
 */
package com.bramelia.co.okhttp.builder;

import com.bramelia.co.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * What every request kind holds: the url, headers and params. Each setter returns the builder's
 * own type, so the calls chain.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    /**
     * LinkedHashMap keeps insertion order, so headers and params go out in the order they were
     * added. A repeated key keeps its first position but takes the latest value.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * headers and params add to what is already stored instead of replacing it.
     */
    public T headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return (T) this;
    }

    protected Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // A null header value is sent as an empty string.
            builder.add(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return builder.build();
    }

    public abstract RequestCall build();
}
