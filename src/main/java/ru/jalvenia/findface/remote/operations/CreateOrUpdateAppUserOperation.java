/*
 * Registers or updates the app user on the server through CreateOrUpdateAppUserService, using the
 * retry handling of executeService. The server's response is delivered through the Result class
 * returned by getResultClass.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import ru.jalvenia.findface.model.CreateOrUpdateAppUserResponse;
import ru.jalvenia.findface.remote.service.CreateOrUpdateAppUserService;

public class CreateOrUpdateAppUserOperation extends AbstractOperation<CreateOrUpdateAppUserResponse> {

    public static class Result extends ChronosOperationResult<CreateOrUpdateAppUserResponse> {

    }

    @Override
    protected CreateOrUpdateAppUserResponse executeRoutine() {

        return executeService(new CreateOrUpdateAppUserService());

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<CreateOrUpdateAppUserResponse>> getResultClass() {
        return Result.class;
    }

}
