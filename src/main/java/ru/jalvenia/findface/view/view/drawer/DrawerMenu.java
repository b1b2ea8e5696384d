/*
 * Side drawer panel that inflates its own layout the first time it is attached to a window. It
 * fills a DrawerListView with a fixed list of menu items. A tap on an item goes through the
 * adapter callback to fireDrawerMenuClick. That method asks the registered DrawerMenuClickListener
 * either to switch fragments or to log out, and it logs an analytics click. A tap on the right
 * area asks the controller to toggle the drawer. The controller and click listener are set from
 * outside and may be absent, in which case those taps do nothing.
 */
package ru.jalvenia.findface.view.view.drawer;

import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.DrawerMenuController;
import ru.jalvenia.findface.view.adapter.DrawerAdapter;
import ru.jalvenia.findface.view.event.SimpleAdapterCallback;
import ru.jalvenia.findface.view.fragment.MainFragment;
import ru.jalvenia.findface.view.fragment.PayFragment;
import ru.jalvenia.findface.view.fragment.SympathyFragment;

public class DrawerMenu extends LinearLayout
{

    private DrawerAdapter adapter;
    private DrawerListView lvItems;
    private DrawerMenuController controller;

    public void setController(DrawerMenuController controller)
    {
        this.controller = controller;
    }

    /**
     * The field initializer runs after the super constructor, so getContext is already valid here.
     * The list order is the display order. The log-out entry has no fragment class, and that null
     * is what routes it to onLogOut.
     */
    private List<MenuItem> menuItems = new ArrayList<MenuItem>()
    {
        {
            add(new MenuItem(MainFragment.class, getContext().getString(R.string.drawer_menu_item_txt_search_history), 0, true));
            add(new MenuItem(SympathyFragment.class, getContext().getString(R.string.drawer_menu_item_txt_sympathy), 0, true));
            add(new MenuItem(PayFragment.class, getContext().getString(R.string.drawer_menu_item_txt_settings_pay), 0, true));
            add(new MenuItem(getContext().getString(R.string.drawer_menu_item_txt_log_out), 0));
        }
    };
    private DrawerMenuClickListener clickListener;

    public DrawerMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Re-attaching, for example after the view is detached and attached again, would otherwise
        // inflate the layout a second time and add duplicate children and listeners.
        if (lvItems != null)
        {
            return;
        }

        // With attachToRoot set to true, the inflated children go straight into this LinearLayout,
        // so findViewById works on them below.
        LayoutInflater.from(getContext()).inflate(R.layout.drawer_menu, this, true);
        adapter = new DrawerAdapter(getContext());

        lvItems = (DrawerListView) findViewById(R.id.list_items);

        final ImageButton button = (ImageButton) findViewById(R.id.ibtn_right);

        findViewById(R.id.right_area).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (controller != null)
                {
                    controller.toggleDrawer();
                }
            }
        });
        button.setImageResource(R.drawable.ic_arrow_right);

        lvItems.setAdapter(adapter);

        // The items are added after setAdapter, so the list shows them through the adapter's
        // change notification.
        adapter.addAll(menuItems);

        adapter.setCallback(new SimpleAdapterCallback<MenuItem>()
        {
            @Override
            public void onItemClick(MenuItem item)
            {
                // fireDrawerMenuClick calls the listener without checking it, so this guard is
                // what prevents a null dereference when no listener is set.
                if (clickListener != null)
                {
                    fireDrawerMenuClick(item.getFragmentClass(), item.isAddToBackStack());
                }
            }
        });
    }

    public void setClickListener(DrawerMenuClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * A null class means the log-out item. Any other class is first handed to the listener, then
     * logged by name. Classes other than the three known ones are logged under "logout".
     */
    private void fireDrawerMenuClick(Class<? extends Fragment> fragmentClass, boolean addToBackStack)
    {

        if (fragmentClass != null)
        {

            clickListener.onSwitchFragment(fragmentClass, addToBackStack);

            if (fragmentClass.equals(SympathyFragment.class))
            {
                TheApplication.getInstance().logClick("sympathies", "drawer", "button");
            }
            else if (fragmentClass.equals(PayFragment.class))
            {
                TheApplication.getInstance().logClick("rates", "drawer", "button");
            }
            else if (fragmentClass.equals(MainFragment.class))
            {
                TheApplication.getInstance().logClick("search_history", "drawer", "button");
            }
            else
            {
                TheApplication.getInstance().logClick("logout", "drawer", "button");
            }

        }
        else
        {
            clickListener.onLogOut();
        }
    }

    public DrawerListView getLvItems()
    {
        return lvItems;
    }
}
