/*
 * Wraps one built OkHttp request and runs it asynchronously on the shared client. Parsing happens
 * on OkHttp's thread through the callback's parseNetworkResponse, and only the parsed result or
 * the failure is posted to the main thread. Each instance takes its id from a process-wide counter
 * when it is constructed, and that id goes with each callback for this request.
 */
package com.bramelia.co.okhttp.request;

import com.bramelia.co.okhttp.OkHttpUtils;
import com.bramelia.co.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it; the parsed reply or the failure reaches the callback on the
 * main thread, with this request's id.
 */
public class RequestCall {
    /**
     * Shared by all instances and atomic, so requests built on different threads still get
     * distinct ids, starting at 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Request request;
    private final int id = NEXT_ID.incrementAndGet();

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an exception so that it reaches onError. For
                    // example, a 404 arrives as "HTTP 404" rather than as a parsed body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing happens before the switch to the main thread, so body reads and file
                    // writes stay off it.
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    // Closing here releases the connection whether parsing succeeded or threw; by
                    // this point the callback has finished reading the body.
                    response.close();
                }
            }
        });
    }

    private void sendError(final Callback<?> callback, final Call call, final Exception e) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
