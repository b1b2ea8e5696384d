/*
 * Feeds a list of MenuItem entries to the navigation drawer, one row per item showing its title.
 * Rows are recycled through a Holder kept in each view's tag, and a click on a row's text reports
 * that row's MenuItem to the optional callback.
 */
package ru.jalvenia.findface.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.view.event.AdapterCallback;
import ru.jalvenia.findface.view.view.drawer.MenuItem;

public class DrawerAdapter extends AbstractAdapter<MenuItem> {

    private AdapterCallback<MenuItem> callback;

    public DrawerAdapter(Context context) {
        super(context, R.layout.item_drawer);
    }

    public void setCallback(AdapterCallback<MenuItem> callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row is inflated without attaching it to the parent and its Holder is stored as
        // the tag; a recycled row reuses the Holder that was stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(resource, parent, false);

            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final MenuItem menuItem = getItem(position);

        holder.item.setText(menuItem.getTitle());

        // The listener is replaced on every bind, so a recycled row reports the item now shown,
        // not the one it first held; without a callback the click does nothing.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onItemClick(menuItem);
                }
            }
        });

        return convertView;
    }

    static class Holder {
        @Bind (R.id.tv_item)
        TextView item;

        View view;

        public Holder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
