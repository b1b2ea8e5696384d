/*
 * Provides the shared harness for the Robolectric tests. Before each test a local test server
 * starts. After each test, pending Chronos work is awaited, each activity opened through launch
 * and still alive is torn down, VK is logged out, Realm data is cleared and the server stops. The
 * helpers drive the UI through the main looper: launch and launchNext create activities, until
 * polls a condition, and click and find act on views. answerVkLogin plays VK's sign-in reply,
 * setNetwork sends connectivity changes, and signedIn builds a signed-in user. Activities must be
 * opened through launch for teardown to reach them.
 */
package ru.jalvenia.findface;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fsm.transit.core.AbstractTransitManager;
import com.redmadrobot.chronos.Chronos;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.VKSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.realm.Realm;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.remote.service.CreateOrUpdateAppUserService;
import ru.jalvenia.findface.standin.StandInServer;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.activity.MainActivity;

/** Starts the stand-in server for each test, and closes what a test opened. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;
    /**
     * Every controller made by launch, kept so closeAll can destroy activities a test left
     * running.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void closeAll() throws Exception {
        // Background operations finish first, so none touches the database or server after they
        // are cleared.
        Chronos.awaitIdle(10000);
        for (ActivityController<?> controller : controllers) {
            // Only activities not yet destroyed go through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        VKSdk.logout();
        DatabaseGateway.clearAll(Realm.getDefaultInstance());
        server.stop();
    }

    protected <A extends Activity> A launch(Class<A> activityClass, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <A extends Activity> A launch(Class<A> activityClass) {
        return launch(activityClass, null);
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A launchNext(Activity from) {
        // Pops the newest recorded start; if the activity started nothing, or started an intent
        // with no component, this throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return launch((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    protected void until(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with 20 ms sleeps, so roughly 10 seconds plus looper time before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Idles before each check so results that background threads posted to the main thread
            // have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        // Idle before the click so pending layout and posts are done, and after it so the click's
        // own posted effects run.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers VK's sign-in screen as VK does: its page redirects to blank.html with the token. */
    protected void answerVkLogin(Activity starter, String uid, String token, String email) {
        Intent login = shadowOf(starter).getNextStartedActivityForResult().intent;
        // Robolectric records an activity started for a result in the plain started list too; this
        // pops that copy so later getNextStartedActivity calls see only newer starts.
        shadowOf(starter).getNextStartedActivity();
        VKServiceActivity vk = launch(VKServiceActivity.class, login);
        // The VK service activity shows its sign-in page in a dialog, taken here as the newest
        // dialog.
        Dialog authDialog = ShadowDialog.getLatestDialog();
        WebView page = findWebView(authDialog.getWindow().getDecorView());
        // Passing the redirect URL to the page's WebViewClient makes the SDK read the token as
        // after a real sign-in; the e-mail part is added only when one is given.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://oauth.vk.com/blank.html#access_token=" + token + "&expires_in=0&user_id=" + uid
                        + (email != null ? "&email=" + email : ""));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the VK activity's result code and intent to the starter, closing the
        // start-for-result round trip.
        shadowOf(starter).receiveResult(login, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());
    }

    /** Whether a text view that is shown (a crouton too) has this text. */
    protected boolean shows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = find(activity.getWindow().getDecorView(), text);
        return found != null && found.isShown();
    }

    protected static View find(View view, String text) {
        // Depth-first search returning the first TextView, including any subclass, whose whole
        // text equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Object from, int id) {
        // Accepts an activity or any view, so a fragment's view or a list row can serve as root; a
        // missing id throws NullPointerException.
        View root = from instanceof Activity ? ((Activity) from).getWindow().getDecorView() : (View) from;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Fragment current(Activity activity) {
        // Assumes the activity is an AbstractActivity whose transit manager extends
        // AbstractTransitManager; anything else throws ClassCastException.
        return ((AbstractTransitManager<?>) ((AbstractActivity) activity).getTransitManager()).getCurrentFragment();
    }

    /** The system's connectivity broadcast for a lost (null) or a WiFi network. */
    protected static void setNetwork(Activity activity, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With false the active network becomes null, which ConnectivityManager reports as no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Receivers registered for CONNECTIVITY_ACTION get the change, and idling delivers it
        // before the method returns.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The state a signed-in user is in: a VK token, an app user on the server, an e-mail. */
    protected MainActivity signedIn(String uid, String token) throws Exception {
        Map<String, String> tokenData = new HashMap<>();
        tokenData.put(VKAccessToken.ACCESS_TOKEN, token);
        tokenData.put(VKAccessToken.USER_ID, uid);
        tokenData.put(VKAccessToken.EXPIRES_IN, "0");
        // Saving the token makes it VKAccessToken.currentToken, so the REST interceptor sends it
        // with every request; an expires_in of 0 matches what answerVkLogin sends.
        VKAccessToken.tokenFromParameters(tokenData).save();
        CreateOrUpdateAppUserService service = new CreateOrUpdateAppUserService();
        // Runs synchronously on the test thread against the started server, and its reply supplies
        // the app user id.
        service.run();
        TheApplication.getInstance().setAppUserId(service.getServiceResponseObject().getUserId());
        // The e-mail is made from the uid plus a fixed domain, so each test user gets a distinct
        // one.
        TheApplication.getInstance().setEmail(uid + "@example.org");
        return launch(MainActivity.class);
    }
}
