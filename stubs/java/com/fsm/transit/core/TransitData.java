// Stand-in for the Transit library (com.fsm.transit.core): the key of a transition, i.e. the
// fragment class it starts from and the action taken there.
package com.fsm.transit.core;

import android.app.Fragment;

public class TransitData<T> {

    private final Class<? extends Fragment> from;
    private final T action;

    public TransitData(Class<? extends Fragment> from, T action) {
        this.from = from;
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransitData)) {
            return false;
        }
        TransitData<?> other = (TransitData<?>) o;
        return equal(from, other.from) && equal(action, other.action);
    }

    @Override
    public int hashCode() {
        return 31 * (from == null ? 0 : from.hashCode()) + (action == null ? 0 : action.hashCode());
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
