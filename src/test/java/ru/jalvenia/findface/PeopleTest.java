/*
 * Tests the people features against the local test server. openMatched uploads a generated blank
 * JPEG through the app's own services and runs the face match. It then switches the main screen to
 * the matched list with the result. From there the tests like people, open person pages, send
 * friend requests and list sympathies. Rows are found by the name in tv_full_name, and a person
 * page's header is the parent of its tvName view. The tall-screen qualifier lets lists and grids
 * lay out children for every row the tests look up. One test calls Utils' age-and-city text
 * directly, with no activity.
 */
package ru.jalvenia.findface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import io.realm.Realm;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.Box;
import ru.jalvenia.findface.model.DetectResponse;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.MatchedPhotosResponse;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.remote.operations.MatchedPeopleOperation;
import ru.jalvenia.findface.remote.service.UploadPhotoService;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.dialog.AccessDeniedDialog;
import ru.jalvenia.findface.view.fragment.FullPhotoFragment;
import ru.jalvenia.findface.view.fragment.MainFragment;
import ru.jalvenia.findface.view.fragment.MatchedPeopleFragment;
import ru.jalvenia.findface.view.fragment.PayFragment;
import ru.jalvenia.findface.view.fragment.SympathyFragment;
import ru.jalvenia.findface.view.fragment.UserFragment;
import ru.jalvenia.findface.view.model.PhotosRequestParam;

/** Likes, the person page with its photos and friend request, and the sympathies list (1001 signs in). */
@Config(qualifiers = "w400dp-h1600dp")
public class PeopleTest extends AppTestBase {

    @Test
    public void likeInTheMatchedListIsStoredAndUnlikeOnThePageRemovesIt() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        // The checkbox turns on as soon as it is clicked, while the server call and local storage
        // finish later.
        View maria = row(openMatched(activity).lvMatchedPeople, "Мария");

        click(maria.findViewById(R.id.like_area));
        assertTrue(((CheckBox) maria.findViewById(R.id.img_like)).isChecked());
        until(() -> liked("1006") != null);
        // Both the server and Realm now hold the like, and the stored profile carries the name,
        // city and photo shown in the list.
        assertEquals(Set.of("1006"), server.likes("1001"));
        LikedPersonProfile stored = liked("1006");
        assertEquals("Мария", stored.getName());
        assertEquals("Новосибирск", stored.getCity());
        assertEquals("http://photos.example/1006_457243005.jpg", stored.getPhoto());

        // The user area opens the person page, whose header shows the like through its tag and
        // icon.
        click(maria.findViewById(R.id.user_area));
        View likeArea = header(activity).findViewById(R.id.like_area);
        TextView icon = (TextView) likeArea.findViewById(R.id.tv_like);
        assertEquals("liked", likeArea.getTag());
        assertEquals(R.drawable.ic_like_active, shadowOf(icon.getCompoundDrawables()[0]).getCreatedFromResId());
        // Unliking on the page sets the tag to an empty string and swaps the icon back; the server
        // and database then drop the like.
        click(likeArea);
        assertEquals("", likeArea.getTag());
        assertEquals(R.drawable.ic_like_red, shadowOf(icon.getCompoundDrawables()[0]).getCreatedFromResId());
        until(() -> liked("1006") == null);
        assertTrue(server.likes("1001").isEmpty());
    }

    @Test
    public void personPageShowsTheProfileAndPhotosAndOpensOneFullScreenAfterAReloadToo() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        click(row(openMatched(activity).lvMatchedPeople, "Екатерина").findViewById(R.id.user_area));
        UserFragment page = (UserFragment) current(activity);
        // The photo cells and the title load separately, so the test waits for all three photos
        // and the name.
        until(() -> photos(page).size() == 3 && "Екатерина".equals(text(activity, R.id.tv_title)));

        View header = header(activity);
        assertEquals("Екатерина", text(header, R.id.tvName));
        assertEquals("Казань", text(header, R.id.tvAgeCity));
        // The follow area stays hidden on this person's page.
        assertEquals(View.GONE, header.findViewById(R.id.area_follow).getVisibility());

        // The VK button opens the person's VK profile by id through ACTION_VIEW.
        click(header.findViewById(R.id.show_vk_page));
        Intent vk = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vk.getAction());
        assertEquals(Uri.parse("https://vk.com/id1004"), vk.getData());

        // the connection's return reloads the photos (clear, then add): the pager must still get each once
        AtomicInteger changes = new AtomicInteger();
        // Two onChanged calls are expected after the reconnect, one for the clear and one for the
        // add.
        page.gridView.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        setNetwork(activity, false);
        setNetwork(activity, true);
        until(() -> changes.get() == 2);
        // Opening the second photo starts the full-screen pager at index 1 with three photos, not
        // copies left by the reload.
        click(photos(page).get(1));
        FullPhotoFragment full = (FullPhotoFragment) current(activity);
        assertEquals(3, full.viewPager.getAdapter().getCount());
        assertEquals(1, full.viewPager.getCurrentItem());
    }

    @Test
    public void friendRequestIsRefusedToAFreeAccountWithoutOpensAndSentOtherwise() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        until(() -> userInfo() != null);
        openPage(activity, "Мария");

        // A new account has no VK opens, so Follow shows the access-denied dialog; its rates link
        // leads to the pay screen, and no request is sent.
        click(header(activity).findViewById(R.id.tv_follow));
        AccessDeniedDialog refused = (AccessDeniedDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        click(refused.tvRates);
        assertTrue(current(activity) instanceof PayFragment);
        assertTrue(server.friendRequests("1001").isEmpty());

        // Giving the account one open on the server and launching MainActivity again makes the app
        // reload the user info, detected through vkOpenCount.
        server.account("1001").vkOpenCount = 1;
        MainActivity again = launch(MainActivity.class);
        until(() -> userInfo().getVkOpenCount() == 1);
        openPage(again, "Мария");
        click(header(again).findViewById(R.id.tv_follow));
        // The success toast marks the request as done; the server then holds one request, for id
        // 1006.
        until(() -> "Заявка успешно отправлена.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Set.of("1006"), server.friendRequests("1001"));
    }

    @Test
    public void sympathiesListTheLikedPeopleNewestFirst() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        // The empty-list message shows before any like exists.
        String empty = activity.getString(R.string.error_enter_sympathy_list_empty);
        openSympathies(activity);
        until(() -> shows(activity, empty));

        // The likes are added out of time order, and the list must sort them newest first: 1005,
        // with the latest time, then 1004, then 1006.
        server.like("1001", "1004", "2024-01-16 10:00:00");
        server.like("1001", "1005", "2024-01-31 10:00:00");
        server.like("1001", "1006", "2024-01-01 10:00:00");
        openSympathies(activity);
        SympathyFragment list = (SympathyFragment) current(activity);
        until(() -> names(list.lvSympathyPeople).size() == 3);
        assertEquals(List.of("Ольга", "Екатерина", "Мария"), names(list.lvSympathyPeople));

        // Unliking from the list removes the like on the server.
        click(row(list.lvSympathyPeople, "Мария").findViewById(R.id.like_area));
        until(() -> !server.likes("1001").contains("1006"));

        // Opening a row passes the person's id to the page's arguments under "id".
        click(row(list.lvSympathyPeople, "Ольга").findViewById(R.id.user_area));
        assertEquals("1005", current(activity).getArguments().getString("id"));
    }

    @Test
    public void ageWordFollowsTheNumberAndCountsOnlyPastBirthdays() {
        // Birthdays fall tomorrow, so this year's birthday has not come yet and the age is one
        // less than the year difference; for example, year minus 22 gives 21.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String dayMonth = tomorrow.get(Calendar.DAY_OF_MONTH) + "." + (tomorrow.get(Calendar.MONTH) + 1) + ".";
        int year = tomorrow.get(Calendar.YEAR);

        // The Russian word follows the number: 21 takes год, 23 takes года, and 11 and 25 take
        // лет; the city follows after a comma when given.
        assertEquals("21 год, Москва", ageCity(dayMonth + (year - 22), "Москва"));
        assertEquals("23 года", ageCity(dayMonth + (year - 24), null));
        assertEquals("11 лет", ageCity(dayMonth + (year - 12), null));
        assertEquals("25 лет", ageCity(dayMonth + (year - 26), null));
        // A date without a year gives an empty string.
        assertEquals("", ageCity("5.2", null));
    }

    private String ageCity(String bdate, String city) {
        // Builds the profile through Gson from bdate and an optional city.title, shaped as a JSON
        // response.
        VKProfile profile = new Gson().fromJson("{\"bdate\":" + new Gson().toJson(bdate)
                + (city != null ? ",\"city\":{\"title\":\"" + city + "\"}" : "") + "}", VKProfile.class);
        return Utils.makeTextAgeCity(profile);
    }

    /** Finds people for an uploaded face through the app's own services and opens the matched list as a search does. */
    private MatchedPeopleFragment openMatched(MainActivity activity) throws Exception {
        // A blank 320x400 RGB image saved as JPEG serves as the uploaded face; the file is deleted
        // when the JVM exits.
        File photo = File.createTempFile("face", ".jpg");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(320, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Upload, detection and matching all run synchronously on the test thread against the
        // server.
        UploadPhotoService upload = new UploadPhotoService(TheApplication.getInstance().getAppUserId(), photo);
        upload.run();
        DetectResponse detect = upload.getServiceResponseObject();
        // Only the first detected box is searched, using both the image hash and the box hash.
        Box box = detect.getBoxes()[0];
        MatchedPhotosResponse[] found = new MatchedPeopleOperation(
                new PhotosRequestParam(box, detect.getImageHash(), box.getHash())).run();

        // The uploaded file becomes the app-wide seeking image path.
        TheApplication.getInstance().setSeekingImageOriginPath(Uri.fromFile(photo));
        Bundle bundle = new Bundle();
        bundle.putSerializable(MatchedPhotosResponse.BUNDLE_KEY, found);
        // The main fragment must be current first, because switchFragment is given the current
        // fragment as its source.
        until(() -> current(activity) instanceof MainFragment);
        activity.getTransitManager().switchFragment(current(activity), FragmentAction.MATCHED, bundle);
        MatchedPeopleFragment list = (MatchedPeopleFragment) current(activity);
        // Four people are matched for this face.
        until(() -> names(list.lvMatchedPeople).size() == 4);
        return list;
    }

    private void openPage(MainActivity activity, String name) throws Exception {
        click(row(openMatched(activity).lvMatchedPeople, name).findViewById(R.id.user_area));
        until(() -> name.equals(text(header(activity), R.id.tvName)));
    }

    /** The drawer's sympathies item (the drawer's slide never runs here: Robolectric does not draw). */
    private void openSympathies(MainActivity activity) {
        click(find(activity.findViewById(R.id.list_items), activity.getString(R.string.drawer_menu_item_txt_sympathy)));
    }

    /** The person page's header (name, like, follow): the first row of its photo grid. */
    private View header(MainActivity activity) throws Exception {
        // Polls until the page's view contains tvName, so a header that loads late is still found.
        until(() -> current(activity).getView().findViewById(R.id.tvName) != null);
        return (View) current(activity).getView().findViewById(R.id.tvName).getParent();
    }

    private List<View> photos(UserFragment page) {
        List<View> photos = new ArrayList<>();
        for (int i = 0; i < page.gridView.getChildCount(); i++) {
            // Keeps only grid children with an image cell, which leaves out the header row.
            if (page.gridView.getChildAt(i).findViewById(R.id.img_photo) != null) {
                photos.add(page.gridView.getChildAt(i));
            }
        }
        return photos;
    }

    private List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_full_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.tv_full_name);
            if (shown != null && shown.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the missing name instead of returning null.
        throw new AssertionError(name + " is not listed");
    }

    private static LikedPersonProfile liked(String id) {
        // Linear scan of the stored liked profiles by id; returns null when the id is absent.
        for (LikedPersonProfile p : DatabaseGateway.getLikedPeopleProfiles(Realm.getDefaultInstance())) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static UserInfo userInfo() {
        return DatabaseGateway.getUserInfo(Realm.getDefaultInstance());
    }
}
