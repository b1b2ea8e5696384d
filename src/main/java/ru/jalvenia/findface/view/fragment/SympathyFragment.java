/*
 * Lists the people the user has liked, either fetched remotely or read from the local Realm store,
 * and lets each row be opened or liked again. initView builds the adapter and calls run, which
 * either starts a LikedPeopleOperation behind the blocker dialog or, when refreshData is set,
 * reads the database directly. Both paths, and onOperationFinished, end in showResult. The row
 * position saved on an item click is restored once the list is refilled.
 */
package ru.jalvenia.findface.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.remote.operations.DislikeOperation;
import ru.jalvenia.findface.remote.operations.LikeOperation;
import ru.jalvenia.findface.remote.operations.LikedPeopleOperation;
import ru.jalvenia.findface.utils.RealmUtils;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.adapter.LikedPeopleAdapter;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.event.OnUserChangeLikedState;
import ru.jalvenia.findface.view.event.SimpleAdapterCallback;

@Layout(R.layout.fragm_sympathy)
public class SympathyFragment extends AbstractFragment implements OnUserChangeLikedState<VKProfile>{

    @Bind(R.id.lv_sympathy_people)public ListView lvSympathyPeople;

    private LikedPeopleAdapter adapter;

    @Override
    protected void initView(View view) {

        adapter = new LikedPeopleAdapter(getActivity(), R.layout.item_matched_people);
        adapter.setChangeLikedState(this);
        adapter.setCallback(new SimpleAdapterCallback<String>() {
            @Override
            public void onItemClick(final String id) {

                // Saving the clicked row lets showResult scroll back to it when the list is shown
                // again.
                TheApplication.getInstance().saveListPos(adapter.getClickPosition());
                Bundle args = new Bundle();
                args.putString(Utils.BUNDLE_ID, id);
                getTransitManager().switchFragment(SympathyFragment.this, FragmentAction.USER_PAGE, args);
            }
        });
        lvSympathyPeople.setAdapter(adapter);
        run();
    }

    @SuppressWarnings("unused")
    public void onOperationFinished(LikedPeopleOperation.Result result) {

        // run showed this dialog before starting the operation, so it is dismissed on success and
        // failure alike.
        blockerDialog.dismiss();
        if (result.isSuccessful()) {

            showResult(result.getOutput());
        } else {

            // An error message containing 401 is reported as a server error. Any other failure
            // falls back to the locally stored profiles, so the list still shows data.
            if(result.getErrorMessage() != null && result.getErrorMessage().contains("401")) {

                ErrorController.showServerError((AbstractActivity)getActivity(), "", result.getErrorMessage());
            } else {

                showResult(DatabaseGateway.getLikedPeopleProfiles(((AbstractActivity) getActivity()).getRealm()));
            }
        }
    }

    private void showResult(List<LikedPersonProfile> list) {

        // Null and an empty list are handled the same way: the adapter is emptied and the
        // empty-list message is shown.
        if (list != null && list.size() != 0) {

            List<VKProfile> totalList = new ArrayList<>();

            for (LikedPersonProfile likedPerson : list) {

                totalList.add(RealmUtils.getVKProfile(likedPerson));
            }

            adapter.clear();
            adapter.addAll(totalList);
            // The saved position is used once and then reset to 0, so a later refresh starts at
            // the top unless another row is clicked first.
            lvSympathyPeople.setSelection(TheApplication.getInstance().getListPos());
            TheApplication.getInstance().saveListPos(0);
        } else {

            adapter.clear();
            ErrorController.showListSympathyIsEmpty((AbstractActivity)getActivity());
        }
    }

    @Override
    protected void notifyData() {
        run();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getHeaderController() != null) {

            getHeaderController().setLeftButton();
        }
    }

    private void run() {

        if (!refreshData) {

            blockerDialog.show();
            runAfterCheckVKToken(new LikedPeopleOperation());
        } else {

            showResult(DatabaseGateway.getLikedPeopleProfiles(((AbstractActivity) getActivity()).getRealm()));
        }
    }

    @Override
    public void userIsLiked(VKProfile data) {

        if(data != null) {
            if (!refreshData) {

                String id = data.getId();

                // A nonzero getIsLike sends a like for this id and zero sends a dislike. Nothing
                // is sent while refreshData is set.
                runAfterCheckVKToken(data.getIsLike() != 0 ? new LikeOperation(id) : new DislikeOperation(id));
            }
        }
    }
}
