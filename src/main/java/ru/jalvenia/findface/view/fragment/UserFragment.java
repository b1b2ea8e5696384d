/*
 * Shows one VK user's page: a header with photo, name, age and city plus like and add-friend
 * controls, above a grid of that user's photos. initView reads the user id from the arguments,
 * builds the header, attaches the photo adapter and starts two VK requests; their listeners fill
 * the header and the grid when they complete, and notifyData repeats both requests. Clicks on
 * header controls reach onClick, which opens the VK app, toggles the like state or sends a friend
 * request. Clicks on grid items open the full photo page.
 */
package ru.jalvenia.findface.view.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.ItemsPhoto;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.model.VKPhotos;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.remote.operations.DislikeOperation;
import ru.jalvenia.findface.remote.operations.LikeOperation;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.utils.VKUtils;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.adapter.UserPhotosAdapter;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.dialog.AccessDeniedDialog;
import ru.jalvenia.findface.view.event.SimpleAdapterCallback;
import ru.jalvenia.findface.view.event.SimpleVKRequestListener;
import ru.jalvenia.findface.view.model.ViewPagerData;

@Layout(R.layout.fragm_user)
public class UserFragment extends AbstractFragment implements View.OnClickListener{

    @Bind(R.id.user_grid_view)public GridViewWithHeaderAndFooter gridView;
    private UserPhotosAdapter adapter;
    /**
     * Stays null until the users request completes, and makeTitle and the follow case both check
     * for that.
     */
    private VKProfile vkProfile;
    private SimpleDraweeView ivPhoto;
    private TextView tvTitle;
    private TextView tvSubtitle;
    /**
     * The user id taken from the fragment arguments. It is null when no arguments were passed, and
     * in that case getUserPhotos sends nothing.
     */
    private String id;
    private View headerView;
    private TextView tvLike;
    private FrameLayout areaFollow;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.show_vk_page:

                VKUtils.startVkApp(getActivity(), id);
                break;

            case R.id.like_area:

                // While refreshData is set, a click neither sends a like nor changes the icon.
                if (!refreshData) {

                    int drawableRes;
                    // The view's tag holds the current like state, either "liked" or empty, as set
                    // in assignHeaderView. Each click flips the tag, sends the opposite operation
                    // and swaps the icon; for example, a liked user becomes unliked and shows
                    // ic_like_red.
                    if(v.getTag().equals("liked")) {
                        v.setTag("");
                        runAfterCheckVKToken(new DislikeOperation(id));
                        drawableRes = R.drawable.ic_like_red;
                    } else {
                        v.setTag("liked");
                        runAfterCheckVKToken(new LikeOperation(id));
                        drawableRes = R.drawable.ic_like_active;
                    }

                    tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0,0,0);
                }
                break;

            case R.id.tv_follow:

                // Nothing happens until the profile has loaded with an id.
                if(vkProfile != null && vkProfile.getId() != null) {
                    UserInfo userInfo = DatabaseGateway.getUserInfo(((AbstractActivity)getActivity()).getRealm());
                    // An account of type 1 with no VK openings left gets the access-denied dialog
                    // instead of a friend request. The dialog's rates option switches to
                    // PayFragment.
                    if(userInfo.getAccountType() == 1 && userInfo.getVkOpenCount() == 0) {

                        showAccessDeniedDialog();
                    }else {

                        VKRequest vkRequest = new VKRequest(VKUtils.ADD_TO_FRIENDS_METHOD_NAME, VKUtils.vkAddToFriendsParams(vkProfile.getId()));
                        vkRequest.executeWithListener(new SimpleVKRequestListener(getActivity(), blockerDialog) {
                            @Override
                            public void onComplete(VKResponse response) {
                                super.onComplete(response);

                                Toast.makeText(getActivity(), "Заявка успешно отправлена.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                break;
        }
    }

    private void showAccessDeniedDialog() {

        AccessDeniedDialog dialog = new AccessDeniedDialog(getActivity());
        dialog.setSelectRates(new AccessDeniedDialog.OnSelectRates() {
            @Override
            public void onClick() {

                getTransitManager().switchFragment(PayFragment.class);
            }
        });

        dialog.show();
    }

    private void assignHeaderView() {

        // Inflated without a parent because initView adds it to the grid as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.user_header, null);
        ivPhoto = (SimpleDraweeView) headerView.findViewById(R.id.ivPhoto);
        tvTitle = (TextView) headerView.findViewById(R.id.tvName);
        tvSubtitle = (TextView) headerView.findViewById(R.id.tvAgeCity);
        TextView tvShowVkPage = (TextView) headerView.findViewById(R.id.show_vk_page);
        tvLike = (TextView) headerView.findViewById(R.id.tv_like);
        TextView tvFollow = (TextView) headerView.findViewById(R.id.tv_follow);
        areaFollow = (FrameLayout) headerView.findViewById(R.id.area_follow);

        FrameLayout areaLike = (FrameLayout) headerView.findViewById(R.id.like_area);


        // The starting icon and tag depend on whether this id is stored among the liked people in
        // the local database.
        boolean isLiked = DatabaseGateway.isLikedPersonExist(((AbstractActivity) getActivity()).getRealm(), id);
        int drawableRes = isLiked ? R.drawable.ic_like_active : R.drawable.ic_like_red;
        tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        areaLike.setTag(isLiked ? "liked" : "");

        tvShowVkPage.setOnClickListener(this);
        areaFollow.setOnClickListener(this);
        areaLike.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {

        // The id is read under Utils.BUNDLE_ID, the same key SympathyFragment uses when it opens a
        // user page.
        if(getArguments() != null) {
            id = getArguments().getString(Utils.BUNDLE_ID);
        }
        // The header must exist, with its views looked up, before it is added to the grid and
        // before the request listeners write into it.
        assignHeaderView();
        gridView.addHeaderView(headerView);
        adapter = new UserPhotosAdapter(getActivity(), R.layout.item_user_grid);
        gridView.setAdapter(adapter);
        adapter.setCallback(new SimpleAdapterCallback<ViewPagerData>() {
            @Override
            public void onItemClick(ViewPagerData data) {

                // The clicked photo's ViewPagerData becomes the arguments of the full photo page.
                getTransitManager().switchFragment(UserFragment.this, FragmentAction.FULL_PHOTO_PAGE, data.toBundle());
            }
        });
        getProfileData();
        getUserPhotos();
    }

    @Override
    protected void notifyData() {

        getUserPhotos();
        getProfileData();
    }

    private void prepareName(VKProfile vkProfile) {

        if (vkProfile != null) {

            // A missing first name shows as empty text. Utils.makeTextAgeCity builds the age and
            // city line.
            String title = vkProfile.getFirstName() != null ? vkProfile.getFirstName() : "";
            tvTitle.setText(title);
            tvSubtitle.setText(Utils.makeTextAgeCity(vkProfile));
        }
    }

    private void getProfileData() {

        // The response string is parsed into vkProfile. Beyond the name, the header is updated
        // only when both the profile and the header controller exist.
        VKRequest vkRequest = new VKRequest(VKUtils.GET_USERS_METHOD_NAME, VKUtils.vkGetUserProfileParams(id));
        vkRequest.executeWithListener(new SimpleVKRequestListener(getActivity(), blockerDialog) {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);

                vkProfile = Utils.getProfile(response.responseString);
                prepareName(vkProfile);

                if(vkProfile != null && getHeaderController() != null){

                    // A getIsFriend value of 1 hides the add-friend area, so an existing friend
                    // gets no add-friend control.
                    if(vkProfile.getIsFriend() == 1){

                        areaFollow.setVisibility(View.GONE);
                    }
                    getHeaderController().setTitle(makeTitle());
                    ivPhoto.setImageURI(Uri.parse(vkProfile.getPhoto()));
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getHeaderController() != null) {

            getHeaderController().setLeftButton();
        }
    }

    private void getUserPhotos() {

        if (id != null) {

            VKRequest vkRequest = new VKRequest(VKUtils.GET_ALL_PHOTOS_METHOD_NAME, VKUtils.vkGetAllPhotosParams(id));
            vkRequest.executeWithListener(new SimpleVKRequestListener(getActivity(), blockerDialog) {
                @Override
                public void onComplete(VKResponse response) {
                    super.onComplete(response);

                    VKPhotos photos = Utils.getPhotos(response.responseString);

                    if(photos != null) {

                        // An empty or missing photo list leaves the grid as it was instead of
                        // clearing it.
                        if (photos.getData() != null && photos.getData().size() != 0){

                            List<String> list = new ArrayList<String>();

                            for (ItemsPhoto item : photos.getData()) {
                                // Only items with a non-empty best-quality URL are kept. For
                                // example, three items where one yields an empty string give two
                                // grid entries.
                                if (!Utils.findPhotoMaxQuality(item).isEmpty()) {
                                    list.add(Utils.findPhotoMaxQuality(item));
                                }
                            }

                            // Clearing first means a later load, such as the one notifyData
                            // starts, replaces the earlier photos instead of adding to them.
                            adapter.clear();
                            adapter.addAll(list);
                        }
                    }
                }
            });
        }
    }

    private String makeTitle() {

        String firstName = "";
        if(vkProfile != null && vkProfile.getFirstName() != null) {

            firstName = vkProfile.getFirstName();
        }
        
        // Falls back to the base fragment's title when no first name is known.
        if(firstName.isEmpty()) {
            
            return super.getTitle();
        } else {

            return firstName;
        }
    }
}
