/*
 * Shows the people matched to a photo search and lets the user like or dislike them. The
 * MatchedPhotosResponse array arrives in the fragment arguments and is passed to
 * FindMatchedPeopleFromVKOperation both in initView and in notifyData. The result handler fills
 * the adapter and scrolls to the list position kept in TheApplication. Tapping an entry saves its
 * position there before opening the user page. Like-state changes from the adapter come back
 * through userIsLiked.
 */
package ru.jalvenia.findface.view.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.error.ApplicationException;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.remote.operations.DislikeOperation;
import ru.jalvenia.findface.remote.operations.FindMatchedPeopleFromVKOperation;
import ru.jalvenia.findface.remote.operations.LikeOperation;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.adapter.MatchedPeopleAdapter;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.event.OnUserChangeLikedState;
import ru.jalvenia.findface.view.event.SimpleAdapterCallback;
import ru.jalvenia.findface.view.view.MatchedPeopleHeader;

@Layout(R.layout.fragm_mached_people)
public class MatchedPeopleFragment extends AbstractFragment implements OnUserChangeLikedState<VKProfile> {

    @Bind(R.id.tv_matched_people)
    public MatchedPeopleHeader lvMatchedPeople;

    private MatchedPeopleAdapter adapter;
    /**
     * Read once in initView and reused for every later search request.
     */
    private MatchedPhotosResponse[] response;

    @Override
    protected void initView(View view) {

        // Without arguments response stays null and is still passed to the operation.
        if (getArguments() != null) {
            response = (MatchedPhotosResponse[]) getArguments().getSerializable(MatchedPhotosResponse.BUNDLE_KEY);
        }

        adapter = new MatchedPeopleAdapter(getActivity(), R.layout.item_matched_people);
        adapter.setCallback(new SimpleAdapterCallback<String>() {
            @Override
            public void onItemClick(String userId) {
                // The click position is saved so the next result handler can scroll back to it.
                TheApplication.getInstance().saveListPos(adapter.getClickPosition());

                Bundle bundle = new Bundle();
                bundle.putString(Utils.BUNDLE_ID, userId);
                getTransitManager().switchFragment(MatchedPeopleFragment.this, FragmentAction.USER_PAGE, bundle);
            }
        });
        adapter.setChangeLikedState(this);
        lvMatchedPeople.setAdapter(adapter);

         runAfterCheckVKToken(new FindMatchedPeopleFromVKOperation(response));
    }

    public void onOperationFinished(FindMatchedPeopleFromVKOperation.Result result) {
        // The blocker is dismissed whatever the outcome.
        blockerDialog.dismiss();
        if (result.isSuccessful()) {
            adapter.clear();
            adapter.addAll(result.getOutput());
            // Scrolls to the saved position, then resets it to 0 so a later load starts at the
            // top.
            lvMatchedPeople.setSelection(TheApplication.getInstance().getListPos());
            TheApplication.getInstance().saveListPos(0);
        } else {
            Crashlytics.logException(new ApplicationException("UploadPhotoOperation: unknown exception", result.getException()));
            // The same error message is passed as both the shown text and the detail.
            ErrorController.showServerError((AbstractActivity) getActivity(),
                    result.getErrorMessage(),
                    result.getErrorMessage());
        }
    }

    @Override
    protected void notifyData() {
        // The list is requested again with the same response array.
        hideBlockedDialog();

        runAfterCheckVKToken(new FindMatchedPeopleFromVKOperation(response));
    }

    private void hideBlockedDialog() {
        // The blocker is dismissed only once the adapter holds entries; before initView the
        // adapter is null, and in that case the blocker also stays.
        if (adapter != null && !adapter.isEmpty()) blockerDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        hideBlockedDialog();

        // The left header button closes this screen by going back.
        if (getHeaderController() != null) {
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTransitManager().back();
                }
            }, R.drawable.ic_close);
        }
    }

    @Override
    public void userIsLiked(VKProfile profile) {
        if(profile!=null) {
            if (!refreshData) {
                // A nonzero getIsLike sends a like and zero sends a dislike; nothing is sent for a
                // null profile or while refreshData is set.
                runAfterCheckVKToken(profile.getIsLike() != 0 ? new LikeOperation(profile.getId()) : new DislikeOperation(profile.getId()));
            }
        }
    }
}
