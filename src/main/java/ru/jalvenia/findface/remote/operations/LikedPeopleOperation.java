/*
 * Refreshes the list of liked people. It fetches the liked user entries from the server and looks
 * up their profiles on VK in one synchronous call. It then builds a LikedPersonProfile for each,
 * using the like time from the server entry, and replaces every stored LikedPersonProfile in Realm
 * with the new list sorted newest first. The list is kept in the profiles field so the listener
 * and the transaction can share it, and the same field is returned.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.LikedPeopleResponse;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.remote.service.LikedPeopleService;
import ru.jalvenia.findface.utils.RealmUtils;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.utils.VKUtils;

public class LikedPeopleOperation extends AbstractOperation<List<LikedPersonProfile>> {

    private List<LikedPersonProfile> profiles;

    @Override
    protected List<LikedPersonProfile> executeRoutine() {

        // Execute REST and take response
        LikedPeopleService likedPeopleService = new LikedPeopleService();
        // Run directly rather than through executeService, so this request is not retried.
        likedPeopleService.run();
        final LikedPeopleResponse likedPeopleResponse = likedPeopleService.getServiceResponseObject();

        // Without a result from the server, nothing is fetched or written and profiles stays as it
        // was, which is null on a fresh operation.
        if (likedPeopleResponse != null && likedPeopleResponse.getResult() != null) {

            // Request Likes' profiles info
            VKRequest vkRequest = new VKRequest(VKUtils.GET_USERS_METHOD_NAME, VKUtils.vkGetProfilesParams(likedPeopleResponse.getResult().getUsers()));
            vkRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    super.onComplete(response);

                    profiles = new ArrayList<>();

                    // Take Likes' profiles
                    List<VKProfile> vkProfiles = Utils.getProfiles(response.responseString);

                    // Creating Likes' profiles with included additional info
                    for (int i = 0; i < vkProfiles.size(); i++) {
                        // Uses the VK profile's id to find that user's server entry and takes its
                        // time for the stored profile.
                        LikedPersonProfile profile = RealmUtils.getLikedPersonProfile(vkProfiles, i, likedPeopleResponse.getResult().getUsers().get(vkProfiles.get(i).getId()).getTime());
                        profiles.add(profile);
                    }

                    // Replace the stored Likes with the fresh, sorted list
                    RealmDatabase.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Clearing and inserting happen in one transaction, so readers never
                            // see a partly replaced list.
                            realm.where(LikedPersonProfile.class).findAll().clear();
                            Collections.sort(profiles, new CustomComparator());
                            realm.copyToRealmOrUpdate(profiles);
                        }
                    });

                }
            });

        }

        return profiles;

    }

    /**
     * Orders by timeCreate, descending. For times 100 and 200, compare(100, 200) returns
     * Long.compare(200, 100), which is positive, so 200 comes first.
     */
    public class CustomComparator implements Comparator<LikedPersonProfile> {
        @Override
        public int compare(LikedPersonProfile o1, LikedPersonProfile o2) {
            return Long.compare(o2.getTimeCreate(), o1.getTimeCreate());
        }
    }

    public static class Result extends ChronosOperationResult<List<LikedPersonProfile>> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<List<LikedPersonProfile>>> getResultClass() {
        return Result.class;
    }

}
