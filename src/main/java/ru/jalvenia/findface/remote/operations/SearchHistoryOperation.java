/*
 * Refreshes the stored search history from the server. When the retried request returns a
 * non-empty list, every EarlyUserSearch row in Realm is deleted and the new list is written in the
 * same transaction.
 */
package ru.jalvenia.findface.remote.operations;

import android.support.annotation.NonNull;

import com.redmadrobot.chronos.ChronosOperationResult;

import io.realm.Realm;

import java.util.List;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.remote.service.SearchHistoryService;

public class SearchHistoryOperation extends AbstractOperation<List<EarlyUserSearch>> {

    @Override
    protected List<EarlyUserSearch> executeRoutine() {

        final List<EarlyUserSearch> searches = executeService(new SearchHistoryService());

        // A null or empty answer leaves the stored history untouched.
        if (searches != null && searches.size() != 0) {

            RealmDatabase.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(EarlyUserSearch.class).findAll().clear();
                    realm.copyToRealmOrUpdate(searches);
                }
            });

        }

        // Always returns null; the history is delivered only through Realm.
        return null;

    }

    public static class Result extends ChronosOperationResult<List<EarlyUserSearch>> {

    }

    @Override
    @NonNull
    public Class<? extends ChronosOperationResult<List<EarlyUserSearch>>> getResultClass() {
        return Result.class;
    }

}
