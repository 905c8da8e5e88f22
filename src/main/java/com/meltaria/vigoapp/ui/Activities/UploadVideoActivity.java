/*
 * Lets the user pick a video, copies it into the cache and uploads it to status/upload as the
 * multipart part "file". The part's body is a ProgressRequestBody that reports back through this
 * activity's UploadCallbacks. The result is shown as a plain toast on success. A copy error, a
 * non-2xx answer or a network failure all lead to the same error toast.
 */
package com.meltaria.vigoapp.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.api.ProgressRequestBody;
import com.meltaria.vigoapp.api.apiClient;
import com.meltaria.vigoapp.api.apiRest;
import com.meltaria.vigoapp.model.Vigo_ApiResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import es.dmoral.toasty.Toasty;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a video that the user picks, showing the upload's progress in pd.
 */
public class UploadVideoActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {
    /**
     * Request code that onActivityResult checks to recognise the answer from pick.
     */
    public static final int PICK_VIDEO = 1;
    public ProgressBar pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        pd = findViewById(R.id.pd);
    }

    public void pick(View view) {
        // Only content with a video MIME type is offered for picking.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks return here, so data is read only after
        // RESULT_OK.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK) {
            return;
        }
        // The body streams from a file, so the picked content is copied into the cache first.
        File file = new File(getCacheDir(), "upload.mp4");
        // try-with-resources closes the content stream even when the copy fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A read or write error reports the same failure as a failed upload, and no request is
            // sent.
            uploadFailed();
            return;
        }
        // The bar is reset before the new upload starts reporting progress.
        pd.setProgress(0);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(file, this));
        // getClient reads BASE_URL at each call, and its callback executor delivers these answers
        // on the main thread, where toasts may be shown.
        apiClient.getClient().create(apiRest.class).uploadVideo(part).enqueue(new Callback<Vigo_ApiResponse>() {
            @Override
            public void onResponse(Call<Vigo_ApiResponse> call, Response<Vigo_ApiResponse> response) {
                // Any 2xx answer counts as done; the response body is not inspected.
                if (response.isSuccessful()) {
                    Toast.makeText(UploadVideoActivity.this, R.string.upload_done, Toast.LENGTH_SHORT).show();
                } else {
                    uploadFailed();
                }
            }

            @Override
            public void onFailure(Call<Vigo_ApiResponse> call, Throwable t) {
                uploadFailed();
            }
        });
    }

    public void uploadFailed() {
        Toasty.error(this, getString(R.string.upload_failed), Toast.LENGTH_SHORT, true).show();
    }
}
