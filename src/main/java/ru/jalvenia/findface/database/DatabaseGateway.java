/*
 * Static Realm reads and a bulk delete for locally stored search history, liked profiles and user
 * info. Each method runs between beginTransaction and commitTransaction on a Realm the caller
 * supplies. The caller owns that instance and must keep it open while using returned RealmResults
 * or objects, because those stay bound to it.
 */
package ru.jalvenia.findface.database;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.UserInfo;

public class DatabaseGateway {
    /**
     * Returns the live RealmResults for all stored EarlyUserSearch rows; an empty store gives an
     * empty list, not null.
     */
    public static List<EarlyUserSearch> getSearchHistory(Realm realm) {
        realm.beginTransaction();
        RealmResults<EarlyUserSearch> searchHistories = realm
                .where(EarlyUserSearch.class).findAll();
        realm.commitTransaction();
        return searchHistories;
    }

    public static List<LikedPersonProfile> getLikedPeopleProfiles(Realm realm) {
        realm.beginTransaction();
        RealmResults<LikedPersonProfile> likedPersonProfiles = realm
                .where(LikedPersonProfile.class).findAll();
        realm.commitTransaction();
        return likedPersonProfiles;
    }

    /**
     * Matches on the "id" field and returns true when at least one LikedPersonProfile has that id.
     */
    public static boolean isLikedPersonExist(Realm realm, String id) {
        boolean isExist = false;
        realm.beginTransaction();
        LikedPersonProfile likedPersonProfile = realm
                .where(LikedPersonProfile.class).equalTo("id", id).findFirst();
        if (likedPersonProfile != null) {
            isExist = true;
        }
        realm.commitTransaction();
        return isExist;
    }

    /**
     * Deletes every LikedPersonProfile, EarlyUserSearch and UserInfo row within a single
     * transaction.
     */
    public static void clearAll(Realm realm) {
        realm.beginTransaction();

        realm.where(LikedPersonProfile.class).findAll().clear();
        realm.where(EarlyUserSearch.class).findAll().clear();
        realm.where(UserInfo.class).findAll().clear();

        realm.commitTransaction();
    }

    /**
     * Returns the first stored UserInfo, or null when none is stored.
     */
    public static UserInfo getUserInfo(Realm realm) {
        realm.beginTransaction();
        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
        realm.commitTransaction();
        return userInfo;
    }
}
