/*
 * Sets the user's hide status on the server, then reloads the user info and saves it to Realm so
 * the stored copy reflects the change. Both services are run directly rather than through
 * executeService, so neither call is retried. The info request starts only after the hide call has
 * returned.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.service.GetUserInfoService;
import ru.jalvenia.findface.remote.service.HideService;

public class HideUserOperation extends AbstractOperation<Void> {

    private int status;

    public HideUserOperation(int status) {
        this.status = status;
    }

    @Override
    protected Void executeRoutine() {

        new HideService(status).run();

        GetUserInfoService getUserInfoService = new GetUserInfoService();
        getUserInfoService.run();
        final UserInfo userInfo = getUserInfoService.getServiceResponseObject();

        // Uses the Realm instance from getInstance directly, rather than the static
        // executeTransaction helper the other operations call.
        RealmDatabase.getInstance()
                .executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(userInfo);
                    }
                });

        return null;

    }

    public static class Result extends ChronosOperationResult<Void> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<Void>> getResultClass() {
        return Result.class;
    }

}
