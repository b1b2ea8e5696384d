/*
 * Sends a "show on top" status to the backend, then reloads the user's info and stores it in
 * Realm. It follows the same steps as the purchase operation, with a different first call, and its
 * result carries no value.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.service.GetUserInfoService;
import ru.jalvenia.findface.remote.service.ShowOnTopService;

public class ShowOnTopUserOperation extends AbstractOperation<Void> {
    private int status;

    public ShowOnTopUserOperation(int status) {
        this.status = status;
    }

    @Override
    protected Void executeRoutine() {
        new ShowOnTopService(status).run();
        GetUserInfoService service = new GetUserInfoService();
        service.run();
        // The fetched info is written in a single Realm write transaction through
        // copyToRealmOrUpdate, which overwrites any record with the same key.
        final UserInfo info = service.getServiceResponseObject();
        RealmDatabase.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(info);
            }
        });
        return null;
    }

    @NonNull
    @Override
    public Class<? extends ChronosOperationResult<Void>> getResultClass() {
        return Result.class;
    }

    public static class Result extends ChronosOperationResult<Void> {
    }
}
