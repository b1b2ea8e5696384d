/*
 * Likes a user. It sends the like request for userId with retries and, when the server answers
 * with success equal to yes, loads that user's profile from VK, converts it to a
 * LikedPersonProfile and saves it to Realm. The server response is returned whether or not the
 * local save happened.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.LikeResponse;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.remote.service.LikeService;
import ru.jalvenia.findface.utils.RealmUtils;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.utils.VKUtils;

public class LikeOperation extends AbstractOperation<LikeResponse> {

    private String userId;
    /**
     * Set inside the VK listener and read by the nested Realm transaction, which is why it is a
     * field rather than a local.
     */
    private LikedPersonProfile profile;

    public LikeOperation(String userId) {
        this.userId = userId;
    }

    @Override
    protected LikeResponse executeRoutine() {

        LikeResponse likeResponse = executeService(new LikeService(userId));

        if (likeResponse != null && likeResponse.getSuccess().equals("yes")) {

            VKRequest vkRequest = new VKRequest(VKUtils.GET_USERS_METHOD_NAME, VKUtils.vkGetProfilesParams(userId));
            // The VK request runs synchronously, so the profile is saved before likeResponse is
            // returned.
            vkRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    super.onComplete(response);

                    VKProfile vkProfile = Utils.getProfile(response.responseString);

                    // copyToRealmOrUpdate below either inserts a new row or overwrites the row
                    // with the same primary key, so liking someone already stored updates their
                    // entry.
                    profile = RealmUtils.getLikedPersonProfile(vkProfile);

                    RealmDatabase.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(profile);
                        }
                    });

                }
            });

        }

        return likeResponse;

    }

    public static class Result extends ChronosOperationResult<LikeResponse> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<LikeResponse>> getResultClass() {
        return Result.class;
    }

}
