/*
 * Base class for background operations run through Chronos. run delegates to executeRoutine, which
 * subclasses override; they call executeService to run a REST service object and read its
 * response. The photo upload service is run only once, and every other service goes through a
 * retry chain.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.Nullable;

import com.redmadrobot.chronos.ChronosOperation;

import ru.jalvenia.findface.remote.service.AbstractRestService;
import ru.jalvenia.findface.remote.service.UploadPhotoService;

public abstract class AbstractOperation<T> extends ChronosOperation<T> {

    @Override
    public T run() {
        return executeRoutine();
    }

    protected T executeRoutine() {
        return null;
    }

    public T executeService(final AbstractRestService<T> abstractRestService) {
        if (abstractRestService.getClass().equals(UploadPhotoService.class)) {
            return runRequest(abstractRestService);
        } else {
            return tryPushRequest(abstractRestService, 3);
        }
    }

    /**
     * Retries by recursion, calling with tryNumber 3, 2, 1 and finally 0, so there are up to four
     * attempts. An exception from the last attempt propagates to the caller.
     */
    @Nullable
    private T tryPushRequest(final AbstractRestService<T> abstractRestService, int tryNumber) {
        if (tryNumber == 0) {
            return runRequest(abstractRestService);
        }
        try {
            return runRequest(abstractRestService);
        } catch (Exception e) {
            return tryPushRequest(abstractRestService, --tryNumber);
        }
    }

    private T runRequest(AbstractRestService<T> abstractRestService) {
        abstractRestService.run();
        return abstractRestService.getServiceResponseObject();
    }

}
