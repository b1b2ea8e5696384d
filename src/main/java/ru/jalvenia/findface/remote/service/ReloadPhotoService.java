/*
 * Asks the backend to process a photo given by URL for a user id and returns a DetectResponse, the
 * same type the upload returns, but no file bytes are sent.
 */
package ru.jalvenia.findface.remote.service;

import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.remote.IService;

public class ReloadPhotoService extends AbstractRestService<DetectResponse> {

    private String userId;
    private String imageUrl;

    public ReloadPhotoService(String userId, String imageUrl) {
        this.userId = userId;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.reloadPhoto(userId, imageUrl);
    }

}
