/*
 * Runs the match search for the given PhotosRequestParam through MatchedPeopleService, with
 * executeService retries, and returns the matched photos array from the service.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.remote.service.MatchedPeopleService;
import ru.jalvenia.findface.view.model.PhotosRequestParam;

public class MatchedPeopleOperation extends AbstractOperation<MatchedPhotosResponse[]> {

    /**
     * Holds the face box and the hashes built by the caller; it is passed to the service
     * unchanged.
     */
    private PhotosRequestParam param;

    public MatchedPeopleOperation(PhotosRequestParam param) {
        this.param = param;
    }

    @Override
    protected MatchedPhotosResponse[] executeRoutine() {

        return executeService(new MatchedPeopleService(param));

    }

    public static class Result extends ChronosOperationResult<MatchedPhotosResponse[]> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<MatchedPhotosResponse[]>> getResultClass() {
        return Result.class;
    }

}
