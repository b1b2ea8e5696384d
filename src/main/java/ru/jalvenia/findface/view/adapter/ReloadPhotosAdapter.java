/*
 * Shows EarlyUserSearch items as a list of cropped photos. getView reuses a row's Holder, points
 * the row's click at the current item, and loads the photo through ImageLoader. The image address
 * is a cropping service URL built from the item's image and its x1, y1, x2, y2 corners.
 */
package ru.jalvenia.findface.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.view.event.AdapterCallback;

public class ReloadPhotosAdapter extends AbstractAdapter<EarlyUserSearch> {

    private AdapterCallback<EarlyUserSearch> callback;

    public ReloadPhotosAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setCallback(AdapterCallback<EarlyUserSearch> callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;

        // A recycled row already carries its Holder in the view tag, so inflating and binding
        // happen only once per row view.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The listener is set again on every call because a recycled row may still hold a listener
        // for its old position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(getItem(position));
                }
            }
        });

        // Uri.encode escapes the inner image URL so that its own '?' and '&' are not read as
        // parameters of the crop request; the four coordinates are appended as plain numbers.
        String image = "http://cropper.photos.example/v2/test/crop-me?url=" + Uri.encode(getItem(position).getImage()) +
                "&x1=" + getItem(position).getX1()
                + "&y1=" + getItem(position).getY1()
                + "&x2=" + getItem(position).getX2()
                + "&y2=" + getItem(position).getY2();

        ImageLoader.getInstance().displayImage(image, holder.imgPhoto);

        return view;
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
