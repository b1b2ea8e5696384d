/*
 * Backs a ViewPager in one of two modes set by setIsFullScreen. In full-screen mode each page is
 * one image URL loaded with Universal Image Loader; otherwise each page is a liked person's avatar
 * and name, and three pages fit across the pager. Page count and layout come from whichever list
 * matches the current mode, so the mode should be set before data arrives. Clicks pass the image
 * list and page index to the callback when images exist, and call its no-argument method
 * otherwise.
 */
package ru.jalvenia.findface.view.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.view.event.AdapterCallback;
import ru.jalvenia.findface.view.model.ViewPagerData;
import ru.jalvenia.findface.view.view.CustomTextView;

public class PageViewerAdapter extends PagerAdapter {

    private List<String> images = new ArrayList<>();
    private List<LikedPersonProfile> vkProfiles = new ArrayList<>();
    private AdapterCallback<ViewPagerData> callback;
    private boolean isFullScreen;

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setCallback(AdapterCallback<ViewPagerData> callback) {
        this.callback = callback;
    }


    @Override
    public int getCount() {
        // Only the list for the current mode counts, so switching mode without calling
        // notifyDataSetChanged leaves the count stale.
        return isFullScreen ? images.size() : vkProfiles.size();
    }

    @Override
    public float getPageWidth(int position) {
       // 0.33 of the pager width puts about three profile cards on screen at once.
       return isFullScreen ? super.getPageWidth(position) : 0.33f;
    }


    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; the view is attached below through container.addView.
        View view = LayoutInflater.from(container.getContext()).inflate(isFullScreen ? R.layout.item_full_view_pager: R.layout.main_sym_area_item, null);

        if (isFullScreen) {
            ImageView photo = (ImageView) view.findViewById(R.id.img_photo);
            ImageLoader.getInstance().displayImage(images.get(position), photo);
        }else {
            SimpleDraweeView photo = (SimpleDraweeView) view.findViewById(R.id.img_avatar);
            CustomTextView name = (CustomTextView) view.findViewById(R.id.tv_name);

            photo.setImageURI(Uri.parse(vkProfiles.get(position).getPhoto()));
            name.setText(vkProfiles.get(position).getName().trim());
        }

        container.addView(view, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The choice depends on whether images holds entries, not on the mode, so a
                    // profile-mode pager that also holds images sends the image list.
                    if (!images.isEmpty()) {
                        callback.onItemClick(new ViewPagerData(images, position));
                    } else {
                        callback.onItemClick();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)  {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and rebuild every page after
        // notifyDataSetChanged, so changed data is redrawn.
        return  POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    /**
     * Empties both modes' lists at once.
     */
    public void clear(){
        images.clear();
        vkProfiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to the existing images instead of replacing them; a null collection is ignored and
     * triggers no refresh.
     */
    public void addAll(Collection<String> collection) {
        if (collection != null) {
            images.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the existing profiles, so calling it again without clear() first shows the entries
     * twice.
     */
    public void setData(Collection<LikedPersonProfile> profiles) {
        if (profiles != null) {
            vkProfiles.addAll(profiles);
            notifyDataSetChanged();
        }
    }

}
