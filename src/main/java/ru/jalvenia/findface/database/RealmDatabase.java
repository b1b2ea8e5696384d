/*
 * Sets the app-wide default Realm configuration and hands out instances of it. initialize must run
 * before getInstance or executeTransaction. The schema version stays 0 and
 * deleteRealmIfMigrationNeeded is set, so a schema change discards stored data instead of
 * migrating it.
 */
package ru.jalvenia.findface.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmDatabase {

    private static final int BASE_SCHEMA_VERSION = 0;

    public static void initialize(Context context) {
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(context)
                .name("default")
                .schemaVersion(BASE_SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);
    }

    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }

    /**
     * Opens a default instance, runs the transaction on it, and closes the instance in finally,
     * including when the transaction throws.
     */
    public static void executeTransaction(Realm.Transaction transaction) {
        Realm realm = getInstance();
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }


}
