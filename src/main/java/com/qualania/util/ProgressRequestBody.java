package com.qualania.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that sends a file and reports the share already written, in percent, to its
 * UploadCallbacks on the main thread. contentType is the top-level type ("video" is sent as
 * "video/*").
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final String mContentType;
    private final UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mContentType + "/*");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // Counting starts at zero on each call, so a body written more than once reports its
        // progress again from the start.
        long uploaded = 0;
        int lastPercentage = -1;
        Handler handler = new Handler(Looper.getMainLooper());

        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // The long arithmetic avoids int overflow on large files. After the first 2048
                // bytes of a 10,000-byte file, this gives 20. An empty file never enters the loop,
                // so nothing is reported.
                int percentage = (int) (100 * uploaded / fileLength);
                // Reported only when the percentage changes, on the main thread because the
                // listener updates views. 100 is reported once the last byte is written.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    final int update = percentage;
                    handler.post(() -> mListener.onProgressUpdate(update));
                }
            }
        }
    }
}
