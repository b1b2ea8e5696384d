/*
 * Shows a grid of photo URLs and opens a pager on click. Beside the adapter's own items it keeps a
 * parallel images list, filled by addAll and emptied by clear. A click passes that whole list plus
 * the clicked position as ViewPagerData, so the receiver can page through every photo starting
 * from the chosen one.
 */
package ru.jalvenia.findface.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.view.event.AdapterCallback;
import ru.jalvenia.findface.view.model.ViewPagerData;

public class UserPhotosAdapter extends AbstractAdapter<String> {

    /**
     * The callback's type is ViewPagerData rather than String, because a click reports the full
     * list and a position, not a single item.
     */
    private AdapterCallback<ViewPagerData> callback;
    /**
     * Changes only through the addAll and clear overrides below, so it matches the adapter's items
     * only when those two methods are the ones used to change them.
     */
    private List<String> images=new ArrayList<>();

    public UserPhotosAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setCallback(AdapterCallback<ViewPagerData> callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(new ViewPagerData(images,position));
                }
            }
        });

        // Each item is itself the image URL, so it goes straight to ImageLoader.
        ImageLoader.getInstance().displayImage(getItem(position), holder.imgPhoto);
        return view;
    }


    @Override
    public void addAll(@NonNull Collection<? extends String> collection) {
        // The parent is updated first, then the same collection is appended to images, which keeps
        // the indexes of the two lists aligned.
        super.addAll(collection);
        this.images.addAll(collection);
    }

    @Override
    public void clear() {
        super.clear();
        this.images.clear();
    }

    static class Holder {
        @Bind(R.id.img_photo)
        ImageView imgPhoto;

        View view;

        public Holder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
