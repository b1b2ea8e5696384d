// Stand-in for the Transit library (com.fsm.transit.core): switches the activity's fragments,
// either by an action from the current fragment or straight to a fragment class, and goes back.
package com.fsm.transit.core;

import android.app.Fragment;
import android.os.Bundle;

public interface ITransitManager<T> {

    void switchFragment(Fragment from, T action);

    void switchFragment(Fragment from, T action, Bundle args);

    void switchFragment(Class<? extends Fragment> fragmentClass);

    void switchFragment(Class<? extends Fragment> fragmentClass, Bundle args, boolean addToBackStack);

    void back();
}
