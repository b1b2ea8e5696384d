/*
 * Robolectric tests of the photo search flow, driven as a user would drive it. Each test signs in
 * account 1001, waits for the home screen with home(), and then does one of these: picks or
 * uploads a photo, refreshes, clears the history, or runs out of searches. Each test checks the
 * screens, the Realm store read through DatabaseGateway, and the test server's counts. home() is
 * the sync point after every screen change: it waits for MainFragment, then for Chronos background
 * operations, then runs the main looper so their posted results reach the views. photo() builds
 * each JPEG on the fly, and matched() reads the rows the result adapter builds.
 */
package ru.jalvenia.findface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.redmadrobot.chronos.Chronos;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.EarlyUserSearch;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.service.LikeService;
import ru.jalvenia.findface.remote.service.UploadPhotoService;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.dialog.AccessDeniedDialog;
import ru.jalvenia.findface.view.fragment.MainFragment;
import ru.jalvenia.findface.view.fragment.MatchedPeopleFragment;
import ru.jalvenia.findface.view.fragment.PayFragment;
import ru.jalvenia.findface.view.fragment.SearchResultFragment;

public class SearchTest extends AppTestBase {

    /** 1001 is a woman; the others are 2 men and 5 women (one deactivated): only the 4 women are shown. */
    private static final List<String> WOMEN = Arrays.asList("Екатерина", "Ольга", "Мария", "Наталья");

    /**
     * Picks a JPEG whose EXIF says to turn it 90 degrees. Then checks the result list and the
     * search box saved in the history, which shows whether the app uploaded the photo upright.
     */
    @Test
    public void searchByPhotoShowsThePeopleFoundInTheTurnedPhoto() throws Exception {
        MainActivity main = signedIn("1001", "token-1001");
        home(main);

        // pickPhoto takes the intent started for a result, so its action and type show the app
        // asked the system for content of any image type.
        Intent pick = pickPhoto(main);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Hands the picked file's Uri back as the picker's result, as though the user had chosen
        // it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(main, ExifInterface.ORIENTATION_ROTATE_90))));

        assertEquals(WOMEN, matched(main, R.id.tv_full_name));
        // Each tv_bdate text joins an age and a city when both are known. Rows 0 and 2 show only a
        // city, row 1 only an age, and row 3 both, joined by a comma.
        List<String> ageCity = matched(main, R.id.tv_bdate);
        assertEquals("Казань", ageCity.get(0));
        // The age is worked out on the day the test runs. The regex accepts any of the three
        // plural word forms, so it passes whatever the number, and the message argument prints the
        // actual text on failure.
        assertTrue(ageCity.get(1), ageCity.get(1).matches(years(1996, 9, 17) + " (год|года|лет)"));
        assertEquals("Новосибирск", ageCity.get(2));
        assertTrue(ageCity.get(3), ageCity.get(3).matches(years(1992, 1, 30) + " (год|года|лет), Екатеринбург"));

        // closing the results: the history row (box = the middle half) shows the 40x20 photo went up as 20x40
        click(main, R.id.ibtn_left);
        // home() returns the fragment once the loads finish; exactly one history row shows the
        // search was saved.
        assertEquals(1, rows(home(main)));
        EarlyUserSearch row = DatabaseGateway.getSearchHistory(main.getRealm()).get(0);
        // After the 90-degree turn the upload is 20 wide and 40 tall. The middle half then spans x
        // from 5 to 15 and y from 10 to 30, hence 15 and 30. An unturned 40x20 upload would give
        // 30 and 15.
        assertEquals("15", row.getX2());
        assertEquals("30", row.getY2());
        // One search taken from the 3 the account holds (asserted in the next test) leaves 2.
        assertEquals("Осталось 2 поисков", text(main, R.id.tv_count_searches));
    }

    /**
     * Starts with no history and no likes, then adds five likes and one search and pulls to
     * refresh. The home screen must reload both before the history row can repeat its search.
     */
    @Test
    public void aPastSearchIsRepeatedFromTheHistoryAfterPullToRefresh() throws Exception {
        MainActivity main = signedIn("1001", "token-1001");
        home(main);
        UserInfo stored = DatabaseGateway.getUserInfo(main.getRealm());
        // The account that home loads is stored in Realm with the server's user id and its 3
        // searches.
        assertEquals(server.account("1001").userId, stored.getUserId());
        assertEquals(3, stored.getSearchCount());
        // With no history and no likes, the history label and its footer are hidden and sym_empty
        // is shown; the checks after the refresh expect the reverse.
        assertEquals(View.GONE, main.findViewById(R.id.tv_later_search).getVisibility());
        assertEquals(View.GONE, footer(main).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sym_empty).getVisibility());

        // One LikeService run for each of five other account ids; after the refresh,
        // tv_count_sympathy must read 5.
        for (String id : Arrays.asList("1003", "1004", "1005", "1006", "1007")) {
            new LikeService(id).run();
        }
        MainFragment home = refreshAfterASearch(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_later_search).getVisibility());
        assertEquals(View.VISIBLE, footer(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sym_empty).getVisibility());
        assertEquals("5", text(main, R.id.tv_count_sympathy));
        // Only 4 of the five liking accounts have child views in the pager. So the names are
        // checked as a subset of the five, not in order.
        ViewPager likes = (ViewPager) main.findViewById(R.id.view_pager_little);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < likes.getChildCount(); i++) {
            names.add(((TextView) likes.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(4, names.size());
        assertTrue(names.toString(), Arrays.asList("Сергей", "Екатерина", "Ольга", "Мария", "Наталья").containsAll(names));
        // The upload in refreshAfterASearch took one of the 3 searches, and the refresh reloaded
        // the count.
        assertEquals("Осталось 2 поисков", text(main, R.id.tv_count_searches));

        // The loop takes the first grid child that holds an img_photo view, which is the history
        // row, skipping children without one.
        View item = null;
        for (int i = 0; item == null; i++) {
            item = home.gridView.getChildAt(i).findViewById(R.id.img_photo) != null ? home.gridView.getChildAt(i) : null;
        }
        // Clicking the row repeats that past search, which must find the same four accounts as a
        // fresh search.
        click(item);
        assertEquals(WOMEN, matched(main, R.id.tv_full_name));
    }

    /**
     * Clears a history holding one search, checks that both the server and Realm are emptied, then
     * checks that the get-more link opens PayFragment.
     */
    @Test
    public void clearingTheHistoryEmptiesItOnTheServerAndInTheStore() throws Exception {
        MainActivity main = signedIn("1001", "token-1001");
        home(main);
        MainFragment home = refreshAfterASearch(main);

        click(main, R.id.tv_clear_history);
        // until polls, so the test goes on only once both the server's history count and the
        // grid's data rows are zero.
        until(() -> server.historyCount("1001") == 0 && rows(home) == 0);
        assertTrue(DatabaseGateway.getSearchHistory(main.getRealm()).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.tv_later_search).getVisibility());
        assertEquals(View.GONE, footer(main).getVisibility());

        click(main, R.id.tv_get_more);
        assertTrue(current(main) instanceof PayFragment);
    }

    /**
     * Sets the server's count to 0 while the stored account still holds 3. The app therefore lets
     * the photo through, and the refusal has to come from the server.
     */
    @Test
    public void withNoSearchesLeftTheServerRefusesThePhotoAndThenTheAppOffersTariffs() throws Exception {
        MainActivity main = signedIn("1001", "token-1001");
        home(main);
        // Only the server's copy changes; the Realm account stays as home() loaded it.
        server.account("1001").searchCount = 0;

        // the stored account still shows searches: the photo goes up and the server refuses it
        shadowOf(main).receiveResult(pickPhoto(main), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(main, ExifInterface.ORIENTATION_NORMAL))));
        // A refused search still opens SearchResultFragment, with the error text where the results
        // would be.
        until(() -> current(main) instanceof SearchResultFragment);
        assertEquals(main.getString(R.string.search_result_page_error_txt), text(main, R.id.tv_result));
        // The refusal records no history on the server.
        assertEquals(0, server.historyCount("1001"));

        // back home the account is reloaded: no count shown, and the camera button offers tariffs
        click(main, R.id.close_area);
        home(main);
        // After the reload the count is 0, and the count label is hidden rather than showing a
        // number.
        assertEquals(View.GONE, main.findViewById(R.id.tv_count_searches).getVisibility());
        click(main, R.id.ibtn_open_camera_gallery);
        // No picker intent was started: the app stops the pick and shows AccessDeniedDialog
        // instead.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        AccessDeniedDialog dialog = (AccessDeniedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's tv_rates view leads to the same PayFragment as the get-more link.
        click(dialog.findViewById(R.id.tv_rates));
        assertTrue(current(main) instanceof PayFragment);
    }

    /**
     * Covers two refusals: the user backs out of the picker, and the server receives bytes that
     * are not an image.
     */
    @Test
    public void aCancelledPickAsksForAnotherPhotoAndDetectRefusesNonImages() throws Exception {
        MainActivity main = signedIn("1001", "token-1001");
        home(main);

        // A cancelled result with no data Intent; the app must answer with a message asking for
        // another photo.
        shadowOf(main).receiveResult(pickPhoto(main), Activity.RESULT_CANCELED, null);
        until(() -> shows(main, "Выберите, пожалуйста, другое фото"));

        // Robolectric's BitmapFactory makes a blank bitmap of any bytes, so the app's own flow would send a
        // JPEG: the non-image goes up through the app's upload service
        File text = new File(main.getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a photo".getBytes("UTF-8"));
        }
        // The text file is named .jpg and sent for the signed-in user id, so only the server's own
        // check can refuse it.
        UploadPhotoService upload = new UploadPhotoService(TheApplication.getInstance().getAppUserId(), text);
        upload.run();
        // The service keeps the server's reply, and its error text must match exactly.
        assertEquals("not an image", upload.getServiceResponseObject().getError());
        assertEquals(0, server.historyCount("1001"));
        // A refused upload records no history and takes none of the 3 searches.
        assertEquals(3, server.account("1001").searchCount);
    }

    /** Waits until the home screen is shown and its three loads (history, likes, account) have answered. */
    private MainFragment home(MainActivity main) throws Exception {
        until(() -> current(main) instanceof MainFragment);
        // Waits up to 10 seconds for running Chronos operations; false means some were still
        // running, and the test fails. This must come before idling the looper, because each
        // result is posted to the main looper only when its operation ends.
        assertTrue(Chronos.awaitIdle(10000));
        // Runs the posted results, which Chronos hands to the fragments' onOperationFinished
        // methods on this thread.
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) current(main);
    }

    /** A search made elsewhere (through the app's upload service), then the user pulls the home screen down. */
    private MainFragment refreshAfterASearch(MainActivity main) throws Exception {
        // Uploads a normal-orientation photo for the signed-in user straight through the service,
        // so one search is recorded on the server without using the picker.
        new UploadPhotoService(TheApplication.getInstance().getAppUserId(),
                photo(main, ExifInterface.ORIENTATION_NORMAL)).run();
        // the pull gesture ends in an animation that runs only while drawing: hand "refresh" to the layout's listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.pullToRefresh))).onRefresh();
        // home() then waits for the reloads the refresh starts.
        MainFragment home = home(main);
        // Exactly the one uploaded search must show, which proves the refresh reloaded the
        // history.
        assertEquals(1, rows(home));
        return home;
    }

    private Intent pickPhoto(MainActivity main) {
        click(main, R.id.ibtn_open_camera_gallery);
        // Robolectric records the started intent instead of opening a picker.
        // getNextStartedActivityForResult takes it off that record, so the next call sees only
        // later intents.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private List<String> matched(MainActivity main, int id) throws Exception {
        until(() -> current(main) instanceof MatchedPeopleFragment
                && ((MatchedPeopleFragment) current(main)).lvMatchedPeople.getCount() > 1);
        ListView list = ((MatchedPeopleFragment) current(main)).lvMatchedPeople;
        List<String> texts = new ArrayList<>();
        // getCount includes header views, so reading starts after them.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            // Each row view is built afresh from the adapter with no recycled view, so rows that
            // are off screen are read too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private int rows(MainFragment home) {
        // The grid's adapter wraps the data adapter with header or footer views; the wrapped count
        // gives only the history rows.
        return ((WrapperListAdapter) home.gridView.getAdapter()).getWrappedAdapter().getCount();
    }

    private View footer(MainActivity main) {
        // The clear-history label's parent is the footer whose visibility the tests check.
        return (View) main.findViewById(R.id.tv_clear_history).getParent();
    }

    private static int years(int y, int m, int d) {
        // Whole years from the birth date to the test machine's current date, so one day before a
        // birthday the result is still one less.
        return Period.between(LocalDate.of(y, m, d), LocalDate.now()).getYears();
    }

    /** A 40x20 JPEG whose EXIF tells how to turn it. */
    private File photo(Activity activity, int orientation) throws Exception {
        // A unique temp name in the activity's cache dir, so each call gives a new file.
        File file = File.createTempFile("pick", ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Bitmap.compress writes no orientation tag, so the tag is set on the finished JPEG and
        // saved back into the file.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }
}
