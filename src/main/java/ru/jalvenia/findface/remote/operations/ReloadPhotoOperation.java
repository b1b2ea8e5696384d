/*
 * Re-runs a search from a photo already hosted at a URL. Face detection is requested for the image
 * URL, then the first detected box and the image hash feed a match search, whose result is
 * returned.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.remote.service.MatchedPeopleService;
import ru.jalvenia.findface.remote.service.ReloadPhotoService;
import ru.jalvenia.findface.view.model.PhotosRequestParam;

public class ReloadPhotoOperation extends AbstractOperation<MatchedPhotosResponse[]> {

    private String userId;
    private String imageUrl;

    public ReloadPhotoOperation(String user_id, String image_url) {
        this.userId = user_id;
        this.imageUrl = image_url;
    }

    @Override
    protected MatchedPhotosResponse[] executeRoutine() {

        ReloadPhotoService reloadPhotoService = new ReloadPhotoService(userId, imageUrl);
        // Detection runs once with no retry; only the match search below goes through
        // executeService.
        reloadPhotoService.run();
        DetectResponse detectResponse = reloadPhotoService.getServiceResponseObject();

        // Only the first detected face is searched; that box's own hash is sent as the face hash
        // alongside the image hash.
        return executeService(new MatchedPeopleService(new PhotosRequestParam(detectResponse.getBoxes()[0],
                detectResponse.getImageHash(), detectResponse.getBoxes()[0].getHash())));

    }

    public static class Result extends ChronosOperationResult<MatchedPhotosResponse[]> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<MatchedPhotosResponse[]>> getResultClass() {
        return Result.class;
    }

}
