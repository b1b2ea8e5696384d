/*
 * Uploads an image file as a multipart part of type "image/jpeg", with the app user id sent as a
 * string, and returns a DetectResponse.
 */
package ru.jalvenia.findface.remote.service;

import java.io.File;

import retrofit.mime.TypedFile;

import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.remote.IService;

public class UploadPhotoService extends AbstractRestService<DetectResponse> {
    private File imageFile;
    private int appUserId;

    public UploadPhotoService(int appUserId, File imageFile) {
        this.appUserId = appUserId;
        this.imageFile = imageFile;
        // Replaces the inherited timeout with 240, for this service only.
        timeout = 240;
    }

    @Override
    protected void run(IService service) {
        serviceResponseObject = service.uploadPhoto(String.valueOf(appUserId), makeTypedFile());
    }

    private TypedFile makeTypedFile() {
        // The MIME type is always "image/jpeg", whatever the file's real format is.
        return new TypedFile("image/jpeg", imageFile);
    }

}
