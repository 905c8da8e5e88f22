package com.meltaria.vigoapp.api;

import android.os.Handler;
import android.os.Looper;

import com.meltaria.vigoapp.ui.Activities.UploadVideoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    public File mFile;
    public UploadCallbacks mListener;

    public interface UploadCallbacks {
    }

    public ProgressRequestBody(final File file, final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            // A Handler on the main looper makes each update run on the UI thread, where the
            // progress view can be changed.
            Handler handler = new Handler(Looper.getMainLooper()){};
            while ((read = in.read(buffer)) != -1) {

                uploaded += read;

                // update progress on UI thread
                handler.post(new ProgressUpdater(uploaded, fileLength));
                sink.write(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases the file even when a read or write throws.
            in.close();
        }
    }

    /**
     * The percentage multiplies before dividing so integer math keeps precision, e.g. 1024 of 4096
     * bytes gives 100*1024/4096 = 25; an empty file posts no update, so a zero total is never
     * divided by.
     */
    public class ProgressUpdater implements Runnable {
        public long mUploaded;
        public long mTotal;
        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            ((UploadVideoActivity)mListener).pd.setProgress((int) (100 * mUploaded / mTotal));
        }
    }
}
