/*
 * List view that, when inflated from XML, adds a header row showing the image the user is
 * searching with. The image is loaded from the application's stored origin URI through the shared
 * ImageLoader, and a flag is set by the loading listeners.
 */
package ru.jalvenia.findface.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;

public class MatchedPeopleHeader extends ListView
{

    /**
     * Set to true by the first load listener and back to false by the second.
     */
    private boolean loadPhotoSuccess;

    public MatchedPeopleHeader(Context context)
    {
        super(context);
    }

    public MatchedPeopleHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        View view = View.inflate(getContext(), R.layout.matched_people_header, null);

        ImageView header = (ImageView) view.findViewById(R.id.img_search_person);
        // The URI must be non-null, since toString is called on it directly below.
        Uri uri = TheApplication.getInstance().getSeekingImageOriginPath();

        ImageLoader.getInstance().displayImage(uri.toString(), header, new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                loadPhotoSuccess = true;
            }
        });

        // The flag is read right after the first displayImage call, so the branch taken depends on
        // whether that listener has already run by this point.
        if (!loadPhotoSuccess)
        {

            ImageLoader.getInstance().displayImage(uri.toString(), header, new SimpleImageLoadingListener()
            {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    loadPhotoSuccess = false;
                }
            });
        }


        // The header is inflated with a null parent, so it gets its layout params from the
        // ListView when it is added here.
        addHeaderView(view);

    }


}
