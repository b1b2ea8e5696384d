// Stand-in for Realm 0.8x (io.realm): the objects a query found, as a read-only List taken when
// the query ran; clear() deletes them from the store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final List<E> items;

    RealmResults(RealmStore store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every object of these results from the Realm (inside a transaction). */
    @Override
    public void clear() {
        store.removeAll(items);
        items.clear();
    }
}
