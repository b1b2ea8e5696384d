/*
 * The concrete activity for the start flow. It inflates activity_start, places fragments in
 * fragment_container, uses a StartTransitManager bound to this activity, and opens StartFragment
 * on a fresh launch.
 */
package ru.jalvenia.findface.view.activity;

import android.app.Fragment;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.controller.transit.StartTransitManager;
import ru.jalvenia.findface.view.fragment.StartFragment;

public class StartActivity extends AbstractActivity {

    @Override
    protected Class<? extends Fragment> getFragmentForStart() {
        return StartFragment.class;
    }

    @Override
    protected int getActivityLayoutRes() {
        return R.layout.activity_start;
    }

    @Override
    protected int getMainFragmentContainerRes() {
        return R.id.fragment_container;
    }

    @Override
    protected void createTransitManager() {
        // Called by AbstractActivity.onCreate before the container id is set on the manager.
        transitManager = new StartTransitManager(this);
    }
}
