/*
 * Receives drawer menu choices: either a fragment to show, with a back-stack flag, or a log-out
 * request.
 */
package ru.jalvenia.findface.view.view.drawer;

import android.app.Fragment;

public interface DrawerMenuClickListener
{
    void onSwitchFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack);

    void onLogOut();
}
