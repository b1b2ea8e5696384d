/*
 * Turns face-search matches into VK profiles ready for display. One synchronous VK call loads all
 * matched users; they are thinned by gender balance, deactivated accounts are dropped, and people
 * already liked are flagged. syncVKProfileList then puts them in match order and attaches each
 * match's face box and photo id. A second VK call loads those photos, and each profile's photo
 * becomes a crop URL built from the photo and its box.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.redmadrobot.chronos.ChronosOperationResult;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.model.VKImages;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.utils.VKUtils;

public class FindMatchedPeopleFromVKOperation extends AbstractOperation<List<VKProfile>> {

    private MatchedPhotosResponse[] responses;
    private List<VKProfile> vkProfiles;

    public FindMatchedPeopleFromVKOperation(MatchedPhotosResponse[] responses) {
        this.responses = responses;
    }

    @Override
    protected List<VKProfile> executeRoutine() {

        vkProfiles = new ArrayList<>();

        // With no matches, no VK call is made and the empty list created above is returned.
        if (responses != null) {

            String ids = "";
            // Joins user ids with commas and no trailing comma; for example, ids 5, 7 and 9 give
            // "5,7,9".
            for (int i = 0; i < responses.length; i++) {
                ids += responses[i].getUserId() + (i < responses.length - 1 ? "," : "");
            }

            VKRequest vkRequest = new VKRequest(VKUtils.GET_USERS_METHOD_NAME, VKUtils.vkGetProfilesParams(ids));
            vkRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    
                    List<VKProfile> maleVKProfiles = new ArrayList<>();
                    List<VKProfile> femaleVKProfiles = new ArrayList<>();

                    List<VKProfile> profiles = Utils.getProfiles(response.responseString);

                    for (VKProfile vkProfile : profiles) {
                        if (vkProfile.getGender() == 1) {
                            femaleVKProfiles.add(vkProfile);
                        } else {
                            maleVKProfiles.add(vkProfile);
                        }
                    }

                    // Keep only one gender when it outnumbers the other at least twice
                    if (!femaleVKProfiles.isEmpty() && maleVKProfiles.size() / femaleVKProfiles.size() >= 2) {
                        // The ratio uses integer division. 5 males and 2 females give 5 / 2 = 2,
                        // so only males are kept, while 3 and 2 give 1 and both are kept. If
                        // either list is empty, neither branch fires and everyone is kept.
                        profiles = maleVKProfiles;
                    }
                    else if (!maleVKProfiles.isEmpty() && femaleVKProfiles.size() / maleVKProfiles.size() >= 2) {
                        profiles = femaleVKProfiles;
                    }

                    for (VKProfile vkProfile : profiles) {

                        // When no Realm instance is available, no profile is added. Deactivated
                        // accounts are dropped, and each remaining profile gets isLike 1 if a
                        // liked entry with its id is already stored, otherwise 0.
                        if (RealmDatabase.getInstance() != null && vkProfile.getDeactivated() == null) {

                            boolean isLikeExist = DatabaseGateway.isLikedPersonExist(RealmDatabase.getInstance(), vkProfile.getId());

                            vkProfile.setIsLike(isLikeExist ? 1 : 0);

                            vkProfiles.add(vkProfile);

                        }

                    }

                }
            });

            // The listener ran during the synchronous call above, so vkProfiles is already filled
            // here; syncVKProfileList then reorders it and attaches the match data.
            vkProfiles = syncVKProfileList(vkProfiles);

            String photosIds = "";
            for (int i = 0; i < vkProfiles.size(); i++) {
                // Builds ownerId_photoId pairs joined by commas, for example "5_101,7_202", using
                // the photo id attached by syncVKProfileList.
                photosIds += vkProfiles.get(i).getId() + "_" + vkProfiles.get(i).getPhotoId() + (i < vkProfiles.size() - 1 ? "," : "");
            }

            VKRequest vkPhotosRequest = new VKRequest(VKUtils.GET_PHOTOS_BY_ID_METHOD_NAME, VKUtils.vkGetPhotosByIdParams(photosIds));
            vkPhotosRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {

                    VKImages vkImages = new Gson().fromJson(response.responseString, VKImages.class);

                    for (int i = 0; i < vkImages.getResponse().length; i++) {

                        for (int j = 0; j < vkProfiles.size(); j++) {
                            // Pairs each returned photo with its profile by owner id; bbox indices
                            // 0 to 3 become x1, y1, x2 and y2 in the crop URL.
                            if (vkProfiles.get(j).getId().equals(vkImages.getResponse()[i].getOwnerId())) {

                                String croppedUrl = "http://cropper.example/v2/test/crop-me?url=" + vkImages.getResponse()[i].getPhoto() + "&" +
                                        "x1=" + vkProfiles.get(j).getBbox()[0] + "&" + "y1=" + vkProfiles.get(j).getBbox()[1] + "&" +
                                        "x2=" + vkProfiles.get(j).getBbox()[2] + "&" + "y2=" + vkProfiles.get(j).getBbox()[3];

                                vkProfiles.get(j).setPhoto(croppedUrl);

                            }
                        }

                    }

                }
            });

        }

        return vkProfiles;

    }

    /**
     * Rebuilds the list in the order of responses rather than the VK order, copying each match's
     * bbox and photo id onto its profile. A user matched more than once is added only once and
     * keeps the data of its first match, because contains skips profiles already in the list.
     * Profiles with no matching response are dropped.
     */
    private List<VKProfile> syncVKProfileList(List<VKProfile> profiles) {
        List<VKProfile> tmpList = new ArrayList<>();
        for (MatchedPhotosResponse response : responses) {
            for (VKProfile vkProfile : profiles) {
                if (response.getUserId().equals(vkProfile.getId())) {
                    if (!tmpList.contains(vkProfile)) {
                        vkProfile.setBbox(response.getBbox());
                        vkProfile.setPhotoId(response.getPhotoId());
                        tmpList.add(vkProfile);
                    }
                }
            }
        }
        return tmpList;
    }

    public static class Result extends ChronosOperationResult<List<VKProfile>> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<List<VKProfile>>> getResultClass() {
        return Result.class;
    }

}
