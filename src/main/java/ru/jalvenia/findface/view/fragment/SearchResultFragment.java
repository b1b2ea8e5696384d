/*
 * Reads a face-detection result from the fragment arguments. When the result holds exactly one
 * face box, it starts a matched-people search for that face behind a blocking dialog. A successful
 * result with output replaces this page with MatchedPeopleFragment, passing the output in a
 * bundle. A failure is logged to Crashlytics and shown as a server error. The close area navigates
 * back.
 */
package ru.jalvenia.findface.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.controller.error.ApplicationException;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.remote.operations.MatchedPeopleOperation;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.model.PhotosRequestParam;

@Layout(R.layout.fragm_search_result)
public class SearchResultFragment extends AbstractFragment {

    @Bind(R.id.img_search_person)
    public ImageView imgSearchPerson;

    @Bind(R.id.sdv_search_person)
    public ImageView draweeView;

    @Bind(R.id.tv_result)
    public TextView tvResult;

    @Bind(R.id.close_area)
    public FrameLayout back;

    /**
     * Detection result taken from the arguments. It stays null when no arguments were given, which
     * makes loadOneFace do nothing.
     */
    private DetectResponse response;

    @Override
    protected void initView(View layout) {
        // Without arguments, the result text instead shows an error message on the error
        // background.
        if (getArguments() != null) {
            response = (DetectResponse) getArguments().getSerializable(DetectResponse.BUNDLE_KEY);
        } else {
            tvResult.setText(R.string.search_result_page_error_txt);
            tvResult.setBackgroundResource(R.color.error_bg);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTransitManager().back();
            }
        });
        loadOneFace();
    }

    private void loadOneFace() {
        if (response != null) {
            // Only a single box starts a search; zero or several boxes leave the page as it is.
            // The request uses the first box, the image hash, and that box's own hash.
            if (response.getBoxes().length == 1) {
                blockerDialog.show();
                if (!refreshData)
                    runAfterCheckVKToken(new MatchedPeopleOperation(new PhotosRequestParam(response.getBoxes()[0], response.getImageHash(), response.getBoxes()[0].getHash())));
            }
        }
    }

    /**
     * The dialog is dismissed in both branches. A successful result with null output leaves the
     * page unchanged.
     */
    public void onOperationFinished(MatchedPeopleOperation.Result result) {
        blockerDialog.dismiss();
        if (result.isSuccessful()) {
            if (result.getOutput() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(MatchedPhotosResponse.BUNDLE_KEY, result.getOutput());
                getTransitManager().switchFragment(MatchedPeopleFragment.class, bundle, false);
            }

        } else {
            Crashlytics.logException(new ApplicationException("MatchedPeopleOperation: unknown exception", result.getException()));
            ErrorController.showServerError((AbstractActivity) getActivity(), "Поиск перегружен", result.getErrorMessage());
        }
    }

}
