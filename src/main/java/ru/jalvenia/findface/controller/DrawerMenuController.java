/*
 * Wires MainActivity's navigation drawer. It finds the DrawerLayout and DrawerMenu views, gives
 * the menu this controller and a click listener, and refreshes the drawer header each time the
 * drawer opens. Menu clicks close the drawer first, then either switch fragments through the
 * activity's transit manager or log out. On opening, the header shows the cached profile's first
 * name and photo and two switches whose states come from the stored UserInfo. Toggling either
 * switch reports 1 or 0 to the DrawerCheckAction set by setCheckAction; nothing is reported while
 * none is set.
 */
package ru.jalvenia.findface.controller;

import android.app.Fragment;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.view.drawer.DrawerListView;
import ru.jalvenia.findface.view.view.drawer.DrawerMenu;
import ru.jalvenia.findface.view.view.drawer.DrawerMenuClickListener;

public class DrawerMenuController {

    private MainActivity activity;
    private DrawerLayout drawerLayout;
    private DrawerMenu drawerMenu;
    /**
     * Receiver for switch changes; it may stay null, and the switch listeners then do nothing.
     */
    private DrawerCheckAction checkAction;

    public DrawerMenuController(final MainActivity activity) {
        this.activity = activity;
        // The activity's content view must already be set; otherwise findViewById finds nothing
        // and the call on drawerMenu below throws a NullPointerException.
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerMenu = (DrawerMenu) activity.findViewById(R.id.drawer_menu);

        drawerMenu.setController(this);
        drawerMenu.setClickListener(new DrawerMenuClickListener() {
            @Override
            public void onSwitchFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack) {
                drawerLayout.closeDrawer(GravityCompat.START);
                activity.getTransitManager().switchFragment(fragmentClass, null, addToBackStack);
            }

            @Override
            public void onLogOut() {
                drawerLayout.closeDrawer(GravityCompat.START);
                Utils.logOut(activity);
            }
        });

        // Header data is read on every open rather than once, so the name, photo and switch states
        // reflect changes made since the last open.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                updateHeader();
            }
        });
    }

    public void setCheckAction(DrawerCheckAction checkAction) {
        this.checkAction = checkAction;
    }

    /**
     * Always acts on the start-edge drawer, the same one the menu callbacks close.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void updateHeader() {
        DrawerListView lvItems = drawerMenu.getLvItems();

        VKProfile profile = TheApplication.getInstance().getProfile();
        // With no cached profile, the name and photo views keep whatever they showed before. A
        // profile without a photo likewise leaves the old image.
        if (profile != null) {
            lvItems.getTvName().setText(profile.getFirstName());
            if (profile.getPhoto() != null) {
                lvItems.getDraweeView().setImageURI(Uri.parse(profile.getPhoto()));
            }
        }

        // Reads from the activity's Realm, which AbstractActivity opens in onCreate and closes in
        // onDestroy, so this is valid only between those two calls.
        UserInfo info = DatabaseGateway.getUserInfo(activity.getRealm());
        lvItems.updateDrawerHeader(info);
        if (info != null) {
            // The stored flags are ints and only 1 counts as on, so a stored 2 or -1 shows the
            // switch off. The last argument picks which callback the switch reports to.
            bindSwitch(lvItems.getShowMeOnTop(), lvItems.getShowOnTopTxt(), info.getSearchTop() == 1, true);
            bindSwitch(lvItems.getHideMe(), lvItems.getHideMeTxt(), info.getHideFromSearch() == 1, false);
        }
    }

    /**
     * Sets a switch to its stored state and makes both the switch and its row report user changes.
     */
    private void bindSwitch(final SwitchCompat switchView, View row, boolean isChecked, final boolean isShowOnTop) {
        // The old listener is removed before setChecked, so applying the stored state does not
        // fire a callback and send the value back as if the user had changed it.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(isChecked);
        // The listener reads checkAction only when it fires, so a check action set after the
        // header was bound still receives changes.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (checkAction == null) {
                    return;
                }
                if (isShowOnTop) {
                    checkAction.onChangeShowMeOnTopState(checked ? 1 : 0);
                } else {
                    checkAction.onChangeHideMe(checked ? 1 : 0);
                }
            }
        });
        // Tapping anywhere on the row toggles the switch, which in turn fires the listener above.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView.toggle();
            }
        });
    }

    /**
     * Receives new switch states as 1 for on and 0 for off.
     */
    public interface DrawerCheckAction {

        void onChangeShowMeOnTopState(int value);

        void onChangeHideMe(int value);
    }
}
