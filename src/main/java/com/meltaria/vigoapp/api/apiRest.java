/*
 * Declares the backend endpoints as Retrofit calls relative to apiClient.BASE_URL. Instances come
 * from apiClient.getClient().create(apiRest.class). Each method returns a Call that does nothing
 * until it is enqueued or executed. Form-encoded posts send their fields in the body, and the
 * upload sends one multipart part that the caller builds.
 */
package com.meltaria.vigoapp.api;

import com.meltaria.vigoapp.model.Status;
import com.meltaria.vigoapp.model.VigoComment;
import com.meltaria.vigoapp.model.Vigo_ApiResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface apiRest {
    /**
     * page, cat and language go into the query string; Retrofit leaves out any that is null.
     */
    @GET("status/all")
    Call<List<Status>> imageAll(@Query("page") Integer page, @Query("cat") String cat, @Query("language") String language);

    @POST("status/like/{id}")
    Call<Integer> imageAddLike(@Path("id") Integer id);

    @POST("status/unlike/{id}")
    Call<Integer> imageDeleteLike(@Path("id") Integer id);

    @FormUrlEncoded
    @POST("status/share")
    Call<Integer> addShare(@Field("id") Integer id, @Field("user") Integer user, @Field("key") String key);

    @GET("status/comments/{id}")
    Call<List<VigoComment>> getComments(@Path("id") Integer id);

    @FormUrlEncoded
    @POST("comment/add")
    Call<Vigo_ApiResponse> addCommentImage(@Field("user") String user, @Field("id") Integer id, @Field("comment") String comment);

    /**
     * The caller supplies the whole part, including its form name and file name.
     */
    @Multipart
    @POST("status/upload")
    Call<Vigo_ApiResponse> uploadVideo(@Part MultipartBody.Part file);
}
