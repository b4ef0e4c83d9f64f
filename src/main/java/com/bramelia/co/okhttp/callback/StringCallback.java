package com.bramelia.co.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the reply's body on as text.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
