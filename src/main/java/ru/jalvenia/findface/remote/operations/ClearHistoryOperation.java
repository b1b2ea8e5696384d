/*
 * Clears the search history. It first deletes every stored EarlyUserSearch row in one Realm
 * transaction, then asks the server to clear its copy, with retries.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.remote.service.ClearHistoryService;

public class ClearHistoryOperation extends AbstractOperation<Void> {

    @Override
    protected Void executeRoutine() {

        RealmDatabase.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(EarlyUserSearch.class).findAll().clear();
            }
        });

        // The local rows are already deleted by this point, so a failing server call does not
        // bring them back.
        return executeService(new ClearHistoryService());

    }

    public static class Result extends ChronosOperationResult<Void> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<Void>> getResultClass() {
        return Result.class;
    }

}
