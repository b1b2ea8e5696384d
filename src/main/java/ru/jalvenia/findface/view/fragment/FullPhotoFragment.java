/*
 * Shows a set of images in a full-screen pager. initView reads ViewPagerData from the arguments,
 * fills the adapter and opens it at the chosen page, and onResume sets a header left button after
 * the base class has reset the header.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.Bind;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.view.adapter.PageViewerAdapter;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.model.ViewPagerData;
import ru.jalvenia.findface.view.view.CustomViewPager;

@Layout(R.layout.fragm_full_photo)
public class FullPhotoFragment extends AbstractFragment {
    @Bind(R.id.view_pager)
    public CustomViewPager viewPager;

    private ViewPagerData data;

    @Override
    protected void initView(View v) {
        if (getArguments() != null) {
            // Without arguments data stays null, and the pager gets an empty adapter.
            data = (ViewPagerData) getArguments().getSerializable(ViewPagerData.BUNDLE_KEY);
        }
        final PageViewerAdapter adapter = new PageViewerAdapter();
        viewPager.setAdapter(adapter);
        if (data != null) {
            adapter.setIsFullScreen(true);
            // Clearing first keeps images from piling up if initView runs again on a retained
            // instance.
            adapter.clear();
            adapter.addAll(data.getImages());
            // The false argument jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(data.getCurrentPosition(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getHeaderController() != null) {
            // Must come after super.onResume(), because releaseHeader clears the left button.
            getHeaderController().setLeftButton();
        }
    }
}
