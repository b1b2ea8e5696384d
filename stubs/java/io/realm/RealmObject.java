// Stand-in for Realm 0.8x (io.realm): base class of stored models; removeFromRealm deletes the
// object from the in-memory store that holds it.
package io.realm;

public abstract class RealmObject {

    /** The store holding this object, or null when it is not stored (transient: Gson skips it). */
    transient RealmStore realmStore;

    public void removeFromRealm() {
        RealmStore store = realmStore;
        if (store == null) {
            throw new IllegalStateException("This object is not stored in a Realm or was already removed");
        }
        // Unlike Realm, which throws outside a write transaction, this stub removes the object
        // without one.
        store.remove(this);
    }
}
