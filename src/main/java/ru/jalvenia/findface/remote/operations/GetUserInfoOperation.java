/*
 * Fetches the user info with retries and stores it in Realm with copyToRealmOrUpdate, skipping the
 * write when the call yields null.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.service.GetUserInfoService;

public class GetUserInfoOperation extends AbstractOperation<UserInfo> {

    @Override
    protected UserInfo executeRoutine() {

        final UserInfo userInfo = executeService(new GetUserInfoService());

        RealmDatabase.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (userInfo != null) {
                    realm.copyToRealmOrUpdate(userInfo);
                }
            }
        });

        // The result goes only to Realm; the operation itself always returns null.
        return null;

    }

    public static class Result extends ChronosOperationResult<UserInfo> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<UserInfo>> getResultClass() {
        return Result.class;
    }

}
