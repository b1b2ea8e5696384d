/*
 * Drives the home screen: a grid of earlier photo searches, a header with the photo-search button,
 * the remaining-search counter and a small pager of liked profiles, and a footer with a
 * clear-history button. notifyData fills the counter from the local database and then, unless
 * refreshData is set, starts the search-history, liked-people and user-info operations. Each
 * operation has its own onOperationFinished handler that updates one part of the header or grid.
 * Picking an image or tapping a past search starts an upload or reload operation behind
 * blockerDialog. On success that handler dismisses the dialog and switches to the next screen.
 * Every handler except the user-info one stops the pull-to-refresh spinner.
 */
package ru.jalvenia.findface.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;
import com.github.arkty.androidcamera.ImagePickHelper;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.DrawerMenuController;
import ru.jalvenia.findface.controller.error.ApplicationException;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.operations.ClearHistoryOperation;
import ru.jalvenia.findface.remote.operations.GetUserInfoOperation;
import ru.jalvenia.findface.remote.operations.LikedPeopleOperation;
import ru.jalvenia.findface.remote.operations.ReloadPhotoOperation;
import ru.jalvenia.findface.remote.operations.SearchHistoryOperation;
import ru.jalvenia.findface.remote.operations.UploadPhotoOperation;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.adapter.PageViewerAdapter;
import ru.jalvenia.findface.view.adapter.ReloadPhotosAdapter;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.dialog.AccessDeniedDialog;
import ru.jalvenia.findface.view.event.SimpleAdapterCallback;
import ru.jalvenia.findface.view.model.ViewPagerData;
import ru.jalvenia.findface.view.view.CustomTextView;
import ru.jalvenia.findface.view.view.CustomViewPager;

/**
 * View.OnClickListener serves the header's camera button and the footer's clear-history button,
 * told apart by id in onClick.
 */
@Layout(R.layout.fragm_main)
public class MainFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * These two fields are not private so the generated ViewBinder can assign and clear them;
     * initView dereferences both, so they must be bound before it runs.
     */
    @Bind(R.id.main_grid_view)
    public GridViewWithHeaderAndFooter gridView;

    @Bind(R.id.pullToRefresh)
    SwipeRefreshLayout refreshLayout;

    private ImagePickHelper imagePickHelper;

    private CustomTextView tvSympathyCount;

    private CustomTextView tvSearchCount;

    private CustomTextView tvGetMore;

    private TextView tvLaterSearch;

    /**
     * adapter fills the grid with past searches; adapterSym fills the header pager with at most
     * four liked profiles.
     */
    private ReloadPhotosAdapter adapter;
    private PageViewerAdapter adapterSym;

    private CustomViewPager viewPager;

    /**
     * bottomProgress covers the history load and progress covers the liked-people load; run shows
     * both, and their handlers hide them again.
     */
    private ProgressBar bottomProgress;
    private LinearLayout symExist;
    private LinearLayout symEmpty;
    private ProgressBar progress;

    /**
     * Kept so the search-history handler can hide the footer, and the clear-history button with
     * it, when the history is empty.
     */
    private View footerView;

    /**
     * Inflates the header and footer with no parent, fills every header-view field and adds both
     * to the grid; viewPager and the counters stay null until this runs.
     */
    private void assignHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.main_header, null);

        ImageButton ibtnOpenCameraGallery = (ImageButton) header.findViewById(R.id.ibtn_open_camera_gallery);
        tvSympathyCount = (CustomTextView) header.findViewById(R.id.tv_count_sympathy);
        bottomProgress = (ProgressBar) header.findViewById(R.id.progressBar);
        tvSearchCount = (CustomTextView) header.findViewById(R.id.tv_count_searches);
        tvGetMore = (CustomTextView) header.findViewById(R.id.tv_get_more);

        tvLaterSearch = (TextView) header.findViewById(R.id.tv_later_search);

        viewPager = (CustomViewPager) header.findViewById(R.id.view_pager_little);
        symExist = (LinearLayout) header.findViewById(R.id.sym_exist);
        symEmpty = (LinearLayout) header.findViewById(R.id.sym_empty);
        progress = (ProgressBar) header.findViewById(R.id.indeterminate_progress_native);

        ibtnOpenCameraGallery.setOnClickListener(this);

        footerView = inflater.inflate(R.layout.main_footer, null);
        View button = footerView.findViewById(R.id.tv_clear_history);
        button.setOnClickListener(this);

        gridView.addHeaderView(header);
        gridView.addFooterView(footerView);

    }

    @Override
    protected void initView(View view) {
        // Must run first because viewPager, assigned there, gets its adapter a few lines below.
        assignHeaderView();

        adapter = new ReloadPhotosAdapter(getActivity(), R.layout.item_user_grid);
        adapterSym = new PageViewerAdapter();

        gridView.setAdapter(adapter);
        viewPager.setAdapter(adapterSym);

        adapterSym.setCallback(new SimpleAdapterCallback<ViewPagerData>() {
            @Override
            public void onItemClick() {
                getTransitManager().switchFragment(MainFragment.this, FragmentAction.LIKED_PEOPLE);
            }
        });

        adapter.setCallback(new SimpleAdapterCallback<EarlyUserSearch>() {
            @Override
            public void onItemClick(EarlyUserSearch userSearch) {
                // Taps are ignored while refreshData is set; otherwise the tapped search's image
                // becomes the seeking image path and its detect photo is re-requested for the
                // current user id.
                if (!refreshData) {

                    TheApplication.getInstance().setSeekingImageOriginPath(Uri.parse(userSearch.getImage()));
                    runAfterCheckVKToken(new ReloadPhotoOperation(
                            String.valueOf(TheApplication.getInstance().getAppUserId()),
                            userSearch.getDetectPhoto()
                    ));
                    // The dialog stays up until one of the result handlers dismisses it.
                    blockerDialog.show();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same full reload as the first load; the result handlers stop the
                // spinner.
                notifyData();
            }
        });

        imagePickHelper = new ImagePickHelper(this, new ImagePickHelper.OnPickListener() {
            @Override
            public void onImagePicked(Uri imageUri) {
                Log.v("ImagePicker", "onImagePicked: " + imageUri.toString());

                // The path is stored even when refreshData blocks the upload below.
                TheApplication.getInstance().setSeekingImageOriginPath(imageUri);
                if (!refreshData) {
                    // The dialog appears only while the fragment is visible, but the upload starts
                    // either way.
                    if (isVisible()) blockerDialog.show();
                    runAfterCheckVKToken(new UploadPhotoOperation(imageUri));
                }
            }

            @Override
            public void onPickCancelled(int requestCode) {
                Log.v("ImagePicker", "onPickCancelled: " + requestCode);

                // Request codes 1 and 2 each show their own alert; any other code is only logged.
                if (requestCode == 1) {
                    Crouton.showText(getActivity(), "Выберите, пожалуйста, другое фото", Style.ALERT);
                } else if (requestCode == 2) {
                    Crouton.showText(getActivity(), "Предоставьте права приложению для доступа к камере и хранилищу.", Style.ALERT);
                }
            }
        });

        // First load, the same path a pull to refresh takes.
        notifyData();
    }

    private void run() {
        // With refreshData set, no spinner is shown and no request starts.
        if (!refreshData) {
            progress.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            bottomProgress.setVisibility(View.VISIBLE);
            runAfterCheckVKToken(new SearchHistoryOperation());
            // The three operations start one after another and finish through separate handlers,
            // so each part of the header updates on its own.
            runAfterCheckVKToken(new LikedPeopleOperation());
            runAfterCheckVKToken(new GetUserInfoOperation());
        }
    }

    @Override
    protected void notifyData() {
        // The counter is drawn from cached data before fresh data is requested by run.
        super.notifyData();

        showSearchCount();

        run();
    }

    private void showSearchCount() {
        // With no cached UserInfo the counter views are left as they are. Example: a free account
        // with 3 searches shows part1 + " 3 " + part2 plus a link to PayFragment. Zero searches or
        // a VIP account hides both views, and any other account type with searches left changes
        // nothing.
        UserInfo userInfo = DatabaseGateway.getUserInfo(((AbstractActivity) getActivity()).getRealm());
        if (userInfo != null) {
            if (userInfo.getSearchCount() == 0 || userInfo.getAccountType() == Utils.ACCOUNT_VIP) {
                tvSearchCount.setVisibility(View.GONE);
                tvGetMore.setVisibility(View.GONE);
            } else {
                if (userInfo.getAccountType() == Utils.ACCOUNT_FREE || userInfo.getAccountType() == Utils.ACCOUNT_PREMIUM) {
                    tvSearchCount.setVisibility(View.VISIBLE);
                    tvGetMore.setVisibility(View.VISIBLE);

                    String text = getString(R.string.main_fragm_search_count_txt_part1)
                            + " " + userInfo.getSearchCount() + " " +
                            getString(R.string.main_fragm_search_count_txt_part2);

                    tvSearchCount.setText(text);
                    // setOnClickListener replaces the previous listener, so repeated refreshes do
                    // not stack listeners.
                    tvGetMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logClick("rates", "get_more", "text");
                            getTransitManager().switchFragment(PayFragment.class);
                        }
                    });
                }
            }
        }
    }

    /**
     * Redraws the counter from the database once user info has been fetched; the result object is
     * not read.
     */
    public void onOperationFinished(GetUserInfoOperation.Result result) {
        showSearchCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header's left menu button is installed again on every resume.
        initHeader();
    }

    private void initHeader() {
        // Without a header controller no button is set; without a drawer controller the tap does
        // nothing.
        if (getHeaderController() != null) {
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawerMenuController drawerMenuController = ((MainActivity) getActivity()).getDrawerMenuController();
                    if (drawerMenuController != null) {
                        drawerMenuController.toggleDrawer();
                    }
                }
            }, R.drawable.ic_menu);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result goes to imagePickHelper, the helper built in initView with the
        // pick listener.
        imagePickHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_open_camera_gallery:
                logClick("search_by_photo", null, "button");
                // While refreshData is set the tap shows the no-connection error instead. With
                // zero searches left, AccessDeniedDialog offers PayFragment instead of the picker,
                // and with no cached UserInfo the picker opens.
                if (!refreshData) {

                    UserInfo userInfo = DatabaseGateway.getUserInfo(((AbstractActivity) getActivity()).getRealm());
                    if (userInfo != null && userInfo.getSearchCount() == 0) {
                        AccessDeniedDialog dialog = new AccessDeniedDialog(getActivity());
                        dialog.setReason("У вас не осталось доступных поисков, перейдите на следующий уровень аккаунта");
                        dialog.setSelectRates(new AccessDeniedDialog.OnSelectRates() {
                            @Override
                            public void onClick() {
                                getTransitManager().switchFragment(PayFragment.class);
                            }
                        });
                        dialog.show();
                    } else {
                        imagePickHelper.pickImage();
                    }
                } else {
                    ErrorController.showNoInetCon((AbstractActivity) getActivity());
                }
                break;
            case R.id.tv_clear_history:
                logClick("clearHistory", null, "button");

                // Clearing starts even when refreshData is set; the dialog appears only while the
                // fragment is visible.
                if (isVisible()) blockerDialog.show();
                runAfterCheckVKToken(new ClearHistoryOperation());
                break;
        }
    }

    public void onOperationFinished(ClearHistoryOperation.Result result) {
        // After a successful clear the history is loaded again, so the search-history handler
        // updates the grid and footer.
        refreshLayout.setRefreshing(false);
        blockerDialog.dismiss();
        if (result.isSuccessful()) {
            runAfterCheckVKToken(new SearchHistoryOperation());
        }
    }

    public void onOperationFinished(SearchHistoryOperation.Result result) {
        refreshLayout.setRefreshing(false);
        blockerDialog.dismiss();
        bottomProgress.setVisibility(View.GONE);

        // Rows come from the local database, not from the result. They replace the grid content
        // only on success, and an empty list hides the later-search label and the footer.
        List<EarlyUserSearch> rows = DatabaseGateway
                .getSearchHistory(((AbstractActivity) getActivity()).getRealm());

        if (result.isSuccessful()) {
            adapter.clear();
            adapter.addAll(rows);

            tvLaterSearch.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
            footerView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // On failure the old grid stays, and the error is logged to Crashlytics and shown as a
            // server error.
            Log.e(SearchResultFragment.class.getSimpleName(), result.getErrorMessage());
            Crashlytics.logException(new ApplicationException("SearchHistoryOperation: unknown exception", result.getException()));

            ErrorController.showServerError((AbstractActivity) getActivity(),
                    "Не получилось загрузить историю, проверьте соединение с интернетом.",
                    result.getErrorMessage());
        }
    }

    public void onOperationFinished(UploadPhotoOperation.Result result) {
        Log.v("ImagePicker", "onOperationFinished: " + result.getErrorMessage());

        // The stack trace is printed for any exception before success is checked.
        if (result.getException() != null) {
            result.getException().printStackTrace();
        }

        refreshLayout.setRefreshing(false);
        blockerDialog.dismiss();
        if (result.isSuccessful()) {
            // An output that carries an error still opens the search result screen, but with no
            // arguments; otherwise output.toBundle() is passed along.
            if (result.getOutput().getError() != null) {
                getTransitManager().switchFragment(this, FragmentAction.SEARCH_RESULT);
            } else {
                Bundle bundle = result.getOutput().toBundle();
                getTransitManager().switchFragment(this, FragmentAction.SEARCH_RESULT, bundle);
            }
        } else {
            Crashlytics.logException(new ApplicationException("UploadPhotoOperation: unknown exception", result.getException()));
            ErrorController.showServerError((AbstractActivity) getActivity(),
                    "Выберите, пожалуйста, другое фото",
                    result.getErrorMessage());
        }
    }

    public void onOperationFinished(ReloadPhotoOperation.Result result) {
        refreshLayout.setRefreshing(false);
        blockerDialog.dismiss();

        if (result.isSuccessful()) {
            // A successful result with null output only dismisses the dialog and stays on this
            // screen.
            if (result.getOutput() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(MatchedPhotosResponse.BUNDLE_KEY, result.getOutput());
                getTransitManager().switchFragment(this, FragmentAction.MATCHED, bundle);
            }
        } else if (result.getErrorMessage() != null) {
            // A message containing JsonSyntaxException is logged under its own label; the user
            // sees the same alert text in all three failure branches.
            if (result.getErrorMessage().contains("JsonSyntaxException")) {
                Crashlytics.logException(new ApplicationException("ReloadPhotoOperation: select another photo", result.getException()));
                ErrorController.showServerError((AbstractActivity) getActivity(),
                        "Выберите, пожалуйста, другое фото",
                        result.getErrorMessage());
            } else {
                Crashlytics.logException(new ApplicationException("ReloadPhotoOperation: unknown exception", result.getException()));
                ErrorController.showServerError((AbstractActivity) getActivity(),
                        "Выберите, пожалуйста, другое фото",
                        result.getErrorMessage());
            }
        } else {
            Crashlytics.logException(new ApplicationException("ReloadPhotoOperation: unknown exception", result.getException()));
            ErrorController.showServerError((AbstractActivity) getActivity(),
                    "Выберите, пожалуйста, другое фото",
                    result.getErrorMessage());
        }
    }

    public void onOperationFinished(LikedPeopleOperation.Result result) {
        refreshLayout.setRefreshing(false);
        blockerDialog.dismiss();
        // Hides the liked-people spinner and shows the pager, whatever the outcome.
        progress.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        if (result.isSuccessful()) {
            showResult(result.getOutput());
        } else {
            // On failure the cached liked profiles from the database are shown instead.
            showResult(DatabaseGateway.getLikedPeopleProfiles(((AbstractActivity) getActivity()).getRealm()));
        }

    }

    private void showResult(List<LikedPersonProfile> profiles) {
        // A null or empty list hides the liked block, shows the empty block and removes the
        // header's right button.
        if (profiles == null || profiles.size() == 0) {
            symExist.setVisibility(View.GONE);
            symEmpty.setVisibility(View.VISIBLE);
            getHeaderController().setRightButton(null);
        } else {
            symExist.setVisibility(View.VISIBLE);
            symEmpty.setVisibility(View.GONE);
            fillAdapter(profiles);

            getHeaderController().setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logClick("sympathies", "menu", "button");
                    getTransitManager().switchFragment(MainFragment.this, FragmentAction.LIKED_PEOPLE);
                }
            }, R.drawable.ic_heart_white);
        }

    }

    private void fillAdapter(List<LikedPersonProfile> profiles) {
        tvSympathyCount.setVisibility(View.VISIBLE);
        tvSympathyCount.setText(profiles.size() + "");

        adapterSym.setIsFullScreen(false);
        adapterSym.clear();
        // Example: 7 profiles show the count 7, and subList(0, min(4, 7)) hands profiles 0 to 3 to
        // the pager; with 2 profiles both are passed.
        adapterSym.setData(profiles.subList(0, Math.min(4, profiles.size())));
    }
}
