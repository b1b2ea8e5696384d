/*
 * Describes one drawer entry: its title, an optional fragment class to open, a back-stack flag and
 * a stored selector value.
 */
package ru.jalvenia.findface.view.view.drawer;

import android.app.Fragment;

public class MenuItem
{
    private Class<? extends Fragment> fragmentClass;
    private String title;
    private boolean addToBackStack;
    private int selector;

    public MenuItem(Class<? extends Fragment> fragmentClass, String title, int selector, boolean addToBackStack)
    {
        this.fragmentClass = fragmentClass;
        this.selector = selector;
        this.title = title;
        this.addToBackStack = addToBackStack;
    }

    /**
     * Leaves fragmentClass null and addToBackStack false. DrawerMenu treats a null fragment class
     * as the log-out action.
     */
    public MenuItem(String title, int selector)
    {
        this.selector = selector;
        this.title = title;
    }

    public Class<? extends Fragment> getFragmentClass()
    {
        return fragmentClass;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isAddToBackStack()
    {
        return addToBackStack;
    }
}
