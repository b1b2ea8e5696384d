/*
 * Reports a store purchase to the backend, then fetches the user's info again and saves it to the
 * Realm database, so the stored user reflects the purchase. The steps run in a fixed order on one
 * thread: the purchase service, then the user-info service, then a write transaction. The
 * operation returns no value.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.service.GetUserInfoService;
import ru.jalvenia.findface.remote.service.SendPurchaseService;

public class SendPurchaseOperation extends AbstractOperation<Void> {
    private String packageName;
    private String productId;
    private String token;

    public SendPurchaseOperation(String packageName, String productId, String token) {
        this.packageName = packageName;
        this.productId = productId;
        this.token = token;
    }

    @Override
    protected Void executeRoutine() {
        executeService(new SendPurchaseService(packageName,productId,token));
        // Runs the user-info service directly on this thread and reads its response afterwards;
        // that response must be filled in before the transaction below copies it.
        GetUserInfoService service = new GetUserInfoService();
        service.run();
        final UserInfo info = service.getServiceResponseObject();
        RealmDatabase.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate replaces the stored UserInfo with the same primary key
                // instead of adding a second record.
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
