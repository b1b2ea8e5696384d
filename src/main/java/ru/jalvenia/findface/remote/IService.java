/*
 * Declares the app's REST API for Retrofit: each method maps one synchronous call to a server
 * endpoint, sending its arguments as query parameters, multipart parts or form fields, and
 * converting the JSON body into the declared return type. Calls whose body is not needed are
 * declared as returning Void.
 */
package ru.jalvenia.findface.remote;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import ru.jalvenia.findface.model.CreateOrUpdateAppUserResponse;
import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.model.LikeResponse;
import ru.jalvenia.findface.model.LikedPeopleResponse;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.model.UserInfo;

public interface IService {

    /**
     * Asks for people who match a detected face. x1, y1, x2 and y2 are the corners of the face
     * box, passed as strings alongside the face hash and the image hash.
     */
    @GET("/search/list3")
    MatchedPhotosResponse[] getMatchedPeople(@Query("hash") String hash, @Query("image_hash") String image_hash,
                                             @Query("user_id") String user_id, @Query("x1") String x1,
                                             @Query("y1") String y1, @Query("x2") String x2, @Query("y2") String y2);

    /**
     * Runs face detection on an uploaded file sent as the multipart part named image; reloadPhoto
     * below posts to the same endpoint with an image URL instead.
     */
    @Multipart
    @POST("/search/detect")
    DetectResponse uploadPhoto(@Query("user_id") String user_id, @Part("image") TypedFile imageFile);

    @POST("/search/detect")
    DetectResponse reloadPhoto(@Query("user_id") String user_id, @Query("image_url") String image_url);

    @GET("/search/history")
    List<EarlyUserSearch> searchHistory(@Query("uid") String user_id);

    @POST("/like/new")
    LikeResponse like(@Query("id") String user_id, @Query("app_type") String app_type);

    @DELETE("/like/dislike")
    LikeResponse dislike(@Query("id") String user_id, @Query("app_type") String app_type);

    @GET("/like/list")
    LikedPeopleResponse getLikedPeople(@Query("app_type") String app_type);

    /**
     * The provider parameter is fixed in the path, while the purchase data goes in a form-encoded
     * body.
     */
    @POST("/payment/new?provider=2")
    @FormUrlEncoded
    Void sendPurchaseToken(@Field("package_name") String packageName, @Field("product_id") String productId,
                           @Field("token") String token);

    @DELETE("/search/delete-history")
    Void clearHistory();

    @POST("/user/new")
    CreateOrUpdateAppUserResponse createOrUpdateAppUser(@Query("uid") String user_id, @Query("token") String token);

    @GET("/user-info/list")
    UserInfo getUserInfo();

    @POST("/user-info/hide")
    Void hide(@Query("status") int status);

    @POST("/user-info/top")
    Void top(@Query("status") int status);

}
