/*
 * Hosts the main screen and supplies the base activity with its layout, fragment container,
 * starting fragment and transit manager through overrides. When the view is set up it starts the
 * in-app billing checkout, wires the header and the drawer, and requests the signed-in user's
 * profile, which it stores on the application object. The checkout's lifecycle follows the
 * activity: it is started in initView, receives forwarded activity results and is stopped in
 * onDestroy. The drawer's "show me on top" and "hide me" toggles come back to this activity and
 * are turned into remote operations.
 */
package ru.jalvenia.findface.view.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;

import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.DrawerMenuController;
import ru.jalvenia.findface.controller.HeaderController;
import ru.jalvenia.findface.controller.transit.MainTransitManager;
import ru.jalvenia.findface.remote.operations.HideUserOperation;
import ru.jalvenia.findface.remote.operations.ShowOnTopUserOperation;
import ru.jalvenia.findface.utils.VKUtils;
import ru.jalvenia.findface.view.event.SimpleVKRequestListener;
import ru.jalvenia.findface.view.fragment.MainFragment;

public class MainActivity extends AbstractActivity implements DrawerMenuController.DrawerCheckAction {
    public static final String MESSAGE = "onMessage";

    private DrawerMenuController drawerMenuController;

    private HeaderController headerController;


    @NonNull
    private final ActivityCheckout checkout = Checkout.forActivity(this, TheApplication.getInstance().getCheckout());

    @NonNull
    public ActivityCheckout getCheckout() {
        return checkout;
    }

    @Override
    protected void initView() {
        // Paired with checkout.stop() in onDestroy.
        checkout.start();

        // initHeaderController reads transitManager, so createTransitManager must have assigned it
        // before this point or the header receives null.
        initHeaderController();
        drawerMenuController = new DrawerMenuController(this);
        // The activity itself receives the drawer's toggle callbacks, which end in
        // onChangeShowMeOnTopState and onChangeHideMe below.
        drawerMenuController.setCheckAction(this);

        (new VKRequest(VKUtils.GET_USERS_METHOD_NAME, VKUtils.vkGetProfileParams())).executeWithListener(new SimpleVKRequestListener(MainActivity.this) {
            @Override
            public void onComplete(VKResponse response) {
                // The base listener runs first, then the raw JSON response string is kept
                // application-wide as the current profile.
                super.onComplete(response);
                TheApplication.getInstance().setProfile(response.responseString);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passed on so the checkout can complete purchase flows whose results come back to this
        // activity.
        checkout.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        // Released before the base teardown, mirroring start() in initView.
        checkout.stop();
        super.onDestroy();
    }

    public DrawerMenuController getDrawerMenuController() {
        return drawerMenuController;
    }

    @Override
    protected Class<? extends Fragment> getFragmentForStart() {
        return MainFragment.class;
    }

    @Override
    protected int getActivityLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected int getMainFragmentContainerRes() {
        return R.id.fragment_container;
    }

    @Override
    protected void createTransitManager() {
        transitManager = new MainTransitManager(this);
    }

    protected void initHeaderController() {
        headerController = new HeaderController();
        headerController.setView(findViewById(R.id.header));
        headerController.setTransitManager(transitManager);
        headerController.init();
    }

    public void hideVirtualKeyboard() {
        // getCurrentFocus() is null when no view has focus; the window token comes from the
        // focused view, so nothing is hidden in that case.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public HeaderController getHeaderController() {
        return headerController;
    }


    @Override
    public void onChangeShowMeOnTopState(int value) {
        // The toggle value is passed unchanged to the operation, as it is for HideUserOperation
        // below.
        runOperation(new ShowOnTopUserOperation(value));
    }

    @Override
    public void onChangeHideMe(int value) {
        runOperation(new HideUserOperation(value));
    }
}
