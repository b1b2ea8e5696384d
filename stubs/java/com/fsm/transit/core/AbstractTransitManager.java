// Stand-in for the Transit library (com.fsm.transit.core): a transit manager over the activity's
// framework FragmentManager. Subclasses fill transitionsMap; switches replace the fragment in the
// container set with setContainerId and take effect at once; back() pops or finishes the activity.
package com.fsm.transit.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTransitManager<T> implements ITransitManager<T> {

    protected final Map<TransitData<T>, TransitResultData<T>> transitionsMap =
            new HashMap<TransitData<T>, TransitResultData<T>>();

    private final Activity activity;
    private int containerId;

    public AbstractTransitManager(Activity activity) {
        this.activity = activity;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void switchFragment(Fragment from, T action) {
        switchFragment(from, action, null);
    }

    @Override
    public void switchFragment(Fragment from, T action, Bundle args) {
        TransitResultData<T> result = transitionsMap.get(new TransitData<T>(from.getClass(), action));
        if (result == null) {
            throw new IllegalArgumentException("No transition from "
                    + from.getClass().getSimpleName() + " by " + action);
        }
        switchFragment(result.getTo(), args, result.isAddToBackStack());
    }

    @Override
    public void switchFragment(Class<? extends Fragment> fragmentClass) {
        switchFragment(fragmentClass, null, true);
    }

    @Override
    public void switchFragment(Class<? extends Fragment> fragmentClass, Bundle args, boolean addToBackStack) {
        if (containerId == 0) {
            throw new IllegalStateException("setContainerId was not called");
        }
        Fragment fragment;
        try {
            fragment = fragmentClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + fragmentClass, e);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction()
                .replace(containerId, fragment, fragmentClass.getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragmentClass.getName());
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    @Override
    public void back() {
        FragmentManager fm = activity.getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            activity.finish();
        }
    }

    public Fragment getCurrentFragment() {
        return activity.getFragmentManager().findFragmentById(containerId);
    }
}
