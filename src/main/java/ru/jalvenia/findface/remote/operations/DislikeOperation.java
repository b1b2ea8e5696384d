/*
 * Removes a like. It sends the dislike request for userId with retries and, only when the server
 * answers with success equal to yes, deletes the matching LikedPersonProfile from Realm. The
 * server response is returned either way, so callers can inspect it even when nothing was deleted
 * locally.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.LikeResponse;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.remote.service.DislikeService;

public class DislikeOperation extends AbstractOperation<LikeResponse> {

    private String userId;

    public DislikeOperation(String userId) {
        this.userId = userId;
    }

    @Override
    protected LikeResponse executeRoutine() {

        LikeResponse likeResponse = executeService(new DislikeService(userId));

        if (likeResponse != null && likeResponse.getSuccess().equals("yes")) {
            RealmDatabase.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Looks the profile up by its id field, using the same id that was sent to the
                    // server.
                    LikedPersonProfile likedPersonProfile = realm.where(LikedPersonProfile.class)
                            .equalTo("id", userId).findFirst();
                    likedPersonProfile.removeFromRealm();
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
