/*
 * Compresses the chosen image, uploads it with the current app user id and returns the backend's
 * DetectResponse as the operation's result.
 */
package ru.jalvenia.findface.remote.operations;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.remote.service.UploadPhotoService;
import ru.jalvenia.findface.utils.ImageUtil;

public class UploadPhotoOperation extends AbstractOperation<DetectResponse> {
    private Uri filePath;

    public UploadPhotoOperation(Uri filePath) {
        this.filePath = filePath;
    }

    @Override
    protected DetectResponse executeRoutine() {
        // Compression runs before the upload on the same thread, so the service gets the
        // compressed file and never the original Uri.
        return executeService(new UploadPhotoService(TheApplication.getInstance().getAppUserId(),
                ImageUtil.INSTANCE.compressImage(filePath)));
    }

    @NonNull
    @Override
    public Class<? extends ChronosOperationResult<DetectResponse>> getResultClass() {
        return Result.class;
    }

    /**
     * A separate Result subclass lets the DetectResponse be delivered under this operation's own
     * result class.
     */
    public static class Result extends ChronosOperationResult<DetectResponse> {
    }
}
