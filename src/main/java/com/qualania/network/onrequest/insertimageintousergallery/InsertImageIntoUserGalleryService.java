/*
 * Retrofit calls to caller-supplied URLs. One uploads an image part with extra named parts as
 * multipart, and the other posts with no body parameters. Both parse
 * InsertImageIntoUserGalleryXml.
 */
package com.qualania.network.onrequest.insertimageintousergallery;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface InsertImageIntoUserGalleryService {
    @Multipart
    @POST
    Call<InsertImageIntoUserGalleryXml> insertImageIntoUserGallery(@Url String url, @Part MultipartBody.Part image, @PartMap Map<String, RequestBody> partMap);

    @POST
    Call<InsertImageIntoUserGalleryXml> deleteImagesFromGallery(@Url String url);
}
