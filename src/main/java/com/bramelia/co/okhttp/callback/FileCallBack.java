/*
 * Streams a reply body into the file named at construction and returns that file as the parsed
 * result. This runs on OkHttp's thread, so onResponse later receives a file that is already fully
 * written.
 */
package com.bramelia.co.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Saves the reply's body into a file and hands the file on.
 */
public abstract class FileCallBack extends Callback<File> {
    private final File file;

    public FileCallBack(String destFileDir, String destFileName) {
        file = new File(destFileDir, destFileName);
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        byte[] buf = new byte[8192];
        // Both streams close when the block ends, even after a failed read, and the copy moves up
        // to 8192 bytes per pass. An exception here propagates to RequestCall, which reports it
        // through onError.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return file;
    }
}
