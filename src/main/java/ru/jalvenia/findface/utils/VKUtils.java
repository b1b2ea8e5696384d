/*
 * Builds VKParameters for VK API calls on photos, friends and users, each tagged with the same API
 * version, and opens a user's VK page through a view intent. The public method-name constants name
 * the API methods that these parameters go with.
 */
package ru.jalvenia.findface.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKParameters;

import java.util.Iterator;
import java.util.Map;

import ru.jalvenia.findface.model.User;

public class VKUtils {

    /**
     * Comma-separated permission scope.
     */
    public static final String SCOPE = "friends,email,photos";
    public static final String ADD_TO_FRIENDS_METHOD_NAME = "friends.add";
    public static final String GET_ALL_PHOTOS_METHOD_NAME = "photos.getAll";
    public static final String GET_USERS_METHOD_NAME = "users.get";
    public static final String GET_PHOTOS_BY_ID_METHOD_NAME = "photos.getById";
    private static final String PARAM_VERSION = "v";
    private static final String API_VERSION = "5.71";
    private static final String PARAM_USER_ID = "user_id";
    private static final String PARAM_USER_IDS = "user_ids";
    private static final String PARAM_PHOTOS = "photos";
    private static final String PARAM_FIELDS = "fields";
    public static final String PARAM_COUNT = "count";
    public static final String PARAM_OFFSET = "offset";
    public static final String PARAM_SKIP_HIDDEN = "skip_hidden";
    public static final String PARAM_EXTENDED = "extended";
    public static final String PARAM_PHOTO_SIZES = "photo_sizes";
    private static final String PARAM_OWNER_ID = "owner_id";
    /**
     * Profile fields that every profile-parameter builder in this class requests.
     */
    private static final String PARAM_FIELDS_PROFILE_VALUE = "photo_max_orig,city,bdate,is_friend, sex";

    public static VKParameters vkGetAllPhotosParams(String userId) {
        // Passes an empty offset.
        return vkGetAllPhotosParams(userId, "");
    }

    public static VKParameters vkGetAllPhotosParams(String userId, String offset) {
        VKParameters params = new VKParameters();
        params.put(PARAM_OWNER_ID, userId);
        params.put(PARAM_EXTENDED, "0");
        params.put(PARAM_PHOTO_SIZES, "0");
        params.put(PARAM_SKIP_HIDDEN, "0");
        // The count is fixed at 200, so a caller paging through photos moves the offset in steps
        // of 200, for example "200" for the second page.
        params.put(PARAM_COUNT, "200");
        params.put(PARAM_OFFSET, offset);
        params.put(PARAM_VERSION, API_VERSION);
        return params;
    }

    public static VKParameters vkAddToFriendsParams(String userId) {
        VKParameters params = new VKParameters();
        params.put(PARAM_USER_ID, userId);
        params.put(PARAM_VERSION, API_VERSION);
        return params;
    }

    public static VKParameters vkGetUserProfileParams(String userIds) {
        VKParameters params = new VKParameters();
        params.put(PARAM_USER_IDS, userIds);
        params.put(PARAM_FIELDS, PARAM_FIELDS_PROFILE_VALUE);
        params.put(PARAM_VERSION, API_VERSION);
        return params;
    }

    public static VKParameters vkGetProfileParams() {
        VKParameters params = new VKParameters();
        VKAccessToken token = VKAccessToken.currentToken();
        // With no current token, the parameters come back empty, without even the version, rather
        // than throwing.
        if (token != null) {
            params.put(PARAM_USER_IDS, token.userId);
            params.put(PARAM_FIELDS, PARAM_FIELDS_PROFILE_VALUE);
            params.put(PARAM_VERSION, API_VERSION);
        }
        return params;
    }

    /**
     * Joins the map's keys into one comma-separated id list with no trailing comma; the User
     * values are ignored. Keys "1", "2" and "3" give "1,2,3", and an empty map gives "". The order
     * follows the map's key iteration order.
     */
    public static VKParameters vkGetProfilesParams(Map<String, User> likesIt) {
        String str = "";
        Iterator<String> it = likesIt.keySet().iterator();
        int index = 0;

        while (it.hasNext()) {
            boolean isNext = false;
            // A comma is added after every key except the last, found by comparing the position
            // with size minus 1.
            if (index < likesIt.keySet().size() - 1) {
                isNext = true;
            }
            str += it.next() + (isNext ? "," : "");
            index++;
        }
        VKParameters parameters = new VKParameters();
        parameters.put(PARAM_USER_IDS, str);
        parameters.put(PARAM_FIELDS, PARAM_FIELDS_PROFILE_VALUE);
        parameters.put(PARAM_VERSION, API_VERSION);
        return parameters;
    }

    public static VKParameters vkGetPhotosByIdParams(String photos) {
        VKParameters params = new VKParameters();
        params.put(PARAM_PHOTOS, photos);
        params.put(PARAM_VERSION, API_VERSION);
        return params;
    }

    /**
     * Builds the same parameters as vkGetUserProfileParams, from an id string that is already
     * joined.
     */
    public static VKParameters vkGetProfilesParams(String userIds) {
        VKParameters params = new VKParameters();
        params.put(PARAM_USER_IDS, userIds);
        params.put(PARAM_FIELDS, PARAM_FIELDS_PROFILE_VALUE);
        params.put(PARAM_VERSION, API_VERSION);
        return params;
    }

    public static void startVkApp(Context context, String userId) {
        // Builds the profile URL from the id and starts an ACTION_VIEW intent; if no app can
        // handle it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/id" + userId));
        context.startActivity(intent);
    }


}
