/*
 * Tests the signed-in main screen against the local test server. The tests cover the navigation
 * drawer's account header, menu items and logout, and the two visibility switches kept on the
 * server. They also cover the tariffs screen and its billing path, loss and return of the network,
 * and the logout forced when the server refuses the token. Each test signs in VK user 1001 and
 * usually waits until the user info reaches Realm before acting. Tests change server state
 * directly through server.account, then make the app reload it. clickItem finds drawer items by
 * their shown title, and settle steps the drawer's slide frame by frame.
 */
package ru.jalvenia.findface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.vending.billing.IInAppBillingService;
import com.redmadrobot.chronos.Chronos;
import com.vk.sdk.VKAccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.operations.SendPurchaseOperation;
import ru.jalvenia.findface.remote.service.LikeService;
import ru.jalvenia.findface.standin.StandInServer;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.activity.StartActivity;
import ru.jalvenia.findface.view.fragment.MainFragment;
import ru.jalvenia.findface.view.fragment.PayFragment;
import ru.jalvenia.findface.view.fragment.SympathyFragment;

public class MainScreenTest extends AppTestBase {

    /** Croutons queue up in a static manager; one left showing by another test would hold back the next. */
    @Before
    @After
    public void clearCroutons() {
        Crouton.cancelAllCroutons();
    }

    @Test
    public void drawerShowsTheAccountSwitchesScreensAndLogsOut() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        // Both the Realm user info and the saved VK profile arrive from requests made after
        // launch, so the header is read only once both exist.
        until(() -> stored(activity) != null && TheApplication.getInstance().getProfile() != null);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        openDrawer(activity);
        // The header is compared with the server's own record, so the end date and key come from
        // the account rather than fixed strings.
        StandInServer.Account account = server.account("1001");
        assertEquals("Анна", text(activity, R.id.tv_user_name));
        assertEquals("Бесплатный аккаунт до " + account.subscribeEndDate, text(activity, R.id.tv_account_duration));
        assertEquals(account.key, text(activity, R.id.tv_key));
        // The same header button that opened the drawer closes it; settle runs the slide to its
        // end.
        click(activity.findViewById(R.id.header).findViewById(R.id.ibtn_left));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        clickItem(activity, R.string.drawer_menu_item_txt_sympathy);
        assertTrue(current(activity) instanceof SympathyFragment);
        // From the sympathies screen the header's left button returns to the main fragment.
        click(activity.findViewById(R.id.header).findViewById(R.id.ibtn_left));
        assertTrue(current(activity) instanceof MainFragment);
        clickItem(activity, R.string.drawer_menu_item_txt_settings_pay);
        assertTrue(current(activity) instanceof PayFragment);
        // The search history item also leads to the main fragment.
        clickItem(activity, R.string.drawer_menu_item_txt_search_history);
        assertTrue(current(activity) instanceof MainFragment);

        // Background requests are drained before logout so no late result lands after the checks
        // below.
        Chronos.awaitIdle(10000);
        clickItem(activity, R.string.drawer_menu_item_txt_log_out);
        // Logout is checked in four places: the next activity, the VK token, the saved app user id
        // and profile, and the Realm user info.
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(VKAccessToken.currentToken());
        assertEquals(0, TheApplication.getInstance().getAppUserId());
        assertNull(TheApplication.getInstance().getProfile());
        assertNull(stored(activity));
    }

    @Test
    public void drawerSwitchesShowAndChangeTheServerFlags() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        until(() -> stored(activity) != null);
        // The flag changes only on the server; reopening the main fragment through search history
        // makes the app reload it, and until waits for that reload to reach Realm.
        server.account("1001").hideFromSearch = 1;
        clickItem(activity, R.string.drawer_menu_item_txt_search_history);
        until(() -> stored(activity).getHideFromSearch() == 1);

        openDrawer(activity);
        SwitchCompat top = (SwitchCompat) activity.findViewById(R.id.cb_show_me_on_top);
        SwitchCompat hide = (SwitchCompat) activity.findViewById(R.id.cb_hide_me);
        // Switch states follow the stored flags: searchTop 0 leaves the top switch off, and
        // hideFromSearch 1 turns the hide switch on.
        assertFalse(top.isChecked());
        assertTrue(hide.isChecked());

        // Clicking the row around the top switch toggles it as well, and the change travels to the
        // server and back into Realm.
        click(activity, R.id.show_top_ll);
        assertTrue(top.isChecked());
        until(() -> server.account("1001").searchTop == 1 && stored(activity).getSearchTop() == 1);
        // The hide switch is clicked directly; turning it off sends 0.
        click(hide);
        until(() -> server.account("1001").hideFromSearch == 0 && stored(activity).getHideFromSearch() == 0);
    }

    @Test
    public void tariffsShowTheAccountAndPurchasesStayBehindPlayBilling() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        until(() -> stored(activity) != null);
        // the PayFragment left in the back stack keeps its purchase flow: the second one must still buy
        clickItem(activity, R.string.drawer_menu_item_txt_settings_pay);
        clickItem(activity, R.string.drawer_menu_item_txt_search_history);
        clickItem(activity, R.string.drawer_menu_item_txt_settings_pay);
        PayFragment pay = (PayFragment) current(activity);

        assertEquals("https://findface.example/views/tariffsStatic.html",
                shadowOf((WebView) activity.findViewById(R.id.tariffsStatic)).getLastLoadedUrl());
        // The stored account type decides the status text; a free account shows the free title.
        assertEquals(activity.getString(R.string.pay_bottom_txt_title_free), text(activity, R.id.tv_account_status));
        // Choosing the yearly period relabels both buy buttons with their year texts.
        click(activity, R.id.rb_pay_year);
        assertEquals(activity.getString(R.string.pay_tv_buy_premium_year), text(activity, R.id.tv_buy_premium));
        assertEquals(activity.getString(R.string.pay_tv_buy_vip_year), text(activity, R.id.tv_buy_vip));

        // no Play billing here: Checkout asks Google Play, fails to connect and answers the purchase with an
        // error (SERVICE_NOT_CONNECTED) for which the screen shows nothing; nothing reaches the server
        shadowOf(activity.getApplication()).clearStartedServices();
        click(activity, R.id.tv_buy_premium);
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = shadowOf(activity.getApplication()).getNextStartedService();
        // Checkout tries to bind Play's billing service, so the intent is addressed to the Play
        // Store package.
        assertEquals("com.android.vending", bind.getPackage());
        assertTrue(server.purchases().isEmpty());
        assertEquals(activity.getString(R.string.pay_bottom_txt_title_free), text(activity, R.id.tv_account_status));

        // what a verified purchase leads to: the token goes to the server, which has raised the account
        server.account("1001").accountType = 2;
        // runOperation gets the product id and token a verified purchase would carry, so the Play
        // step is skipped.
        pay.runOperation(new SendPurchaseOperation(activity.getPackageName(), "findface.premium.year", "purchase-token"));
        // The success crouton's text is the sign to wait for before checking server and database.
        until(() -> shows(activity, "Purchase pass to server success"));
        assertEquals("purchase-token", server.purchases().get(0).token);
        assertEquals("findface.premium.year", server.purchases().get(0).productId);
        // accountType 2, set on the server, reaches Realm and shows as the premium title, and the
        // premium button switches to its pay_tv_buy_premium_year_con text.
        assertEquals(2, stored(activity).getAccountType());
        assertEquals(activity.getString(R.string.pay_bottom_txt_title_premium), text(activity, R.id.tv_account_status));
        assertEquals(activity.getString(R.string.pay_tv_buy_premium_year_con), text(activity, R.id.tv_buy_premium));
    }

    @Test
    public void eachTariffButtonAsksPlayForItsOwnProduct() throws Exception {
        // a Play billing stand-in bound in place of com.android.vending: it notes each product asked for and answers
        // every purchase as cancelled by the user (unpaid)
        List<String> asked = new ArrayList<>();
        // Registered before sign-in for this exact bind intent, so Checkout connects to the object
        // below when the pay screen asks for billing.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "Billing"), new IInAppBillingService.Stub() {
                    @Override
                    public int isBillingSupported(int version, String pkg, String type) {
                        // 0 is the billing API's OK code, so billing counts as supported.
                        return 0;
                    }

                    @Override
                    public Bundle getSkuDetails(int version, String pkg, String type, Bundle skus) {
                        return answer(0, "DETAILS_LIST");
                    }

                    @Override
                    public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
                        asked.add(sku);
                        // Code 1 is the user-cancelled answer, so no buy intent comes back and
                        // nothing is paid.
                        return answer(1);
                    }

                    @Override
                    public Bundle getPurchases(int version, String pkg, String type, String continuation) {
                        // Empty purchase lists, so the account starts owning nothing.
                        return answer(0, "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST");
                    }

                    @Override
                    public int consumePurchase(int version, String pkg, String token) {
                        // 8 is the billing API's item-not-owned code.
                        return 8;
                    }
                });
        MainActivity activity = signedIn("1001", "token-1001");
        until(() -> stored(activity) != null);
        clickItem(activity, R.string.drawer_menu_item_txt_settings_pay);

        // Month is the default period; after the switch to year, the same two buttons must ask for
        // the year products, giving the order checked below.
        click(activity, R.id.tv_buy_premium);
        click(activity, R.id.tv_buy_vip);
        click(activity, R.id.rb_pay_year);
        click(activity, R.id.tv_buy_premium);
        click(activity, R.id.tv_buy_vip);
        // until waits for all four buy requests to reach the service.
        until(() -> asked.size() == 4);
        assertEquals(Arrays.asList("findface.premium.month", "findface.vip.month", "findface.premium.year",
                "findface.vip.year"), asked);
        assertTrue(server.purchases().isEmpty());
        assertEquals(activity.getString(R.string.pay_bottom_txt_title_free), text(activity, R.id.tv_account_status));
    }

    /**
     * Builds a billing reply with the given RESPONSE_CODE and an empty string list under each
     * named key; for example, answer(0, "DETAILS_LIST") means OK with no product details.
     */
    private static Bundle answer(int code, String... emptyLists) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        for (String list : emptyLists) {
            bundle.putStringArrayList(list, new ArrayList<>());
        }
        return bundle;
    }

    @Test
    public void lostNetworkIsShownAndItsReturnReloadsTheScreen() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        until(() -> stored(activity) != null);
        // With background work drained and posted results run, the heart starts hidden.
        Chronos.awaitIdle(10000);
        shadowOf(Looper.getMainLooper()).idle();
        View heart = activity.findViewById(R.id.header).findViewById(R.id.ibtn_right);
        assertEquals(View.INVISIBLE, heart.getVisibility());
        // Runs on the test thread with 1001's token, so the server gains a like that the screen
        // does not know about yet.
        new LikeService("1002").run();

        // Losing the network shows the no-connection message.
        setNetwork(activity, false);
        String noInternet = activity.getString(R.string.error_no_internet_connect_txt);
        assertTrue(shows(activity, noInternet));

        // Reconnecting reloads the screen: the message goes, the heart appears and the count shows
        // the one like.
        setNetwork(activity, true);
        until(() -> heart.getVisibility() == View.VISIBLE);
        assertFalse(shows(activity, noInternet));
        assertEquals("1", text(activity, R.id.tv_count_sympathy));

        // The heart opens the sympathies screen.
        click(heart);
        assertTrue(current(activity) instanceof SympathyFragment);
    }

    @Test
    public void serverRefusingTheCallerLogsOut() throws Exception {
        MainActivity activity = signedIn("1001", "token-1001");
        until(() -> stored(activity) != null);
        Chronos.awaitIdle(10000);
        // the app now calls with a VK token the server never registered: it answers 401
        VKAccessToken.currentToken().accessToken = "token-the-server-never-issued";

        // Reloading the main fragment makes a request, and the server now answers it with 401.
        clickItem(activity, R.string.drawer_menu_item_txt_search_history);
        // Waits for the StartActivity launch that follows the 401, then checks that the token and
        // app user id were cleared.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(VKAccessToken.currentToken());
        assertEquals(0, TheApplication.getInstance().getAppUserId());
    }

    private UserInfo stored(MainActivity activity) {
        // Null until the app has stored the user info.
        return DatabaseGateway.getUserInfo(activity.getRealm());
    }

    /** The header's menu button, then the frames that DrawerLayout's slide needs (nothing draws under Robolectric). */
    private void openDrawer(MainActivity activity) {
        click(activity.findViewById(R.id.header).findViewById(R.id.ibtn_left));
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    private void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms advance the clock by about a second, calling computeScroll each frame
        // so the drawer's drag helper moves it to rest.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void clickItem(MainActivity activity, int title) {
        // Looks only inside the drawer's item list, matching the exact displayed title, and fails
        // the test when no view shows it.
        ViewGroup items = (ViewGroup) activity.findViewById(R.id.list_items);
        View item = find(items, activity.getString(title));
        assertNotNull(item);
        click(item);
    }

}
