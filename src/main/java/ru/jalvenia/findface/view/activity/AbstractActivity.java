/*
 * A base activity that sets the layout, opens a Realm, builds the subclass's transit manager and
 * shows the start fragment. onCreate runs the steps in a fixed order: layout, Realm,
 * createTransitManager, container id, initView, and then the first fragment, but only on a fresh
 * start. The Realm stays open until onDestroy and is shared through getRealm.
 */
package ru.jalvenia.findface.view.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.fsm.transit.core.AbstractTransitManager;
import com.fsm.transit.core.ITransitManager;
import com.redmadrobot.chronos.gui.activity.ChronosActivity;

import io.realm.Realm;

import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.database.RealmDatabase;

public abstract class AbstractActivity extends ChronosActivity {

    protected AbstractTransitManager<FragmentAction> transitManager;

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutRes());
        realm = RealmDatabase.getInstance();

        // Subclasses must assign transitManager here, or the next line throws a
        // NullPointerException.
        createTransitManager();
        transitManager.setContainerId(getMainFragmentContainerRes());
        initView();

        // Skipped when restoring saved state, because Android then restores the fragments that
        // were shown.
        if (savedInstanceState == null) {
            transitManager.switchFragment(getFragmentForStart(), null, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy; the Realm from getRealm must not be used after this.
        realm.close();
        super.onDestroy();
    }

    protected void initView() {
    }

    protected abstract Class<? extends Fragment> getFragmentForStart();

    protected abstract int getActivityLayoutRes();

    protected abstract int getMainFragmentContainerRes();

    protected abstract void createTransitManager();

    public ITransitManager<FragmentAction> getTransitManager() {
        return transitManager;
    }

    public Realm getRealm() {
        return realm;
    }

    public void runMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void runStartActivity() {
        Intent intent = new Intent(this, StartActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the task, so Back cannot
        // return to the screens being left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
