// Stand-in for the Transit library (com.fsm.transit.core): where a transition leads (the fragment
// class to show) and whether the switch goes on the back stack.
package com.fsm.transit.core;

import android.app.Fragment;

public class TransitResultData<T> {

    private final Class<? extends Fragment> to;
    private final boolean addToBackStack;

    public TransitResultData(Class<? extends Fragment> to, boolean addToBackStack) {
        this.to = to;
        this.addToBackStack = addToBackStack;
    }

    public Class<? extends Fragment> getTo() {
        return to;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }
}
