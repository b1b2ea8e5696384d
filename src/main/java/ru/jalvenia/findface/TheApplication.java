/*
 * Sets up the app process and holds state shared across the whole app. onCreate stores the
 * instance for getInstance and opens the private preferences file. It then initialises the Realm
 * database, the VK SDK, two image libraries and the billing Checkout, which knows four in-app
 * products. The app user id, e-mail and raw VK profile response live in SharedPreferences, so they
 * outlive the process; the seeking image path and list position live only in fields of this
 * object. getInstance returns null, and every preference accessor would fail, until onCreate has
 * run. clearAll resets both kinds of state.
 */
package ru.jalvenia.findface;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vk.sdk.VKSdk;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Products;

import java.util.Arrays;

import ru.jalvenia.findface.database.RealmDatabase;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.utils.Utils;

public class TheApplication extends Application {

    private static final String PREFERENCES = "findface";
    private static final String APP_USER_ID = "app_user_id";
    private static final String EMAIL = "email";
    private static final String PROFILE = "profile";

    /**
     * Set once in onCreate; lets code without a Context reach this object.
     */
    private static TheApplication instance;

    private SharedPreferences preferences;
    private Checkout checkout;
    /**
     * Held in memory only, so it is lost when the process ends, unlike the preference-backed
     * values.
     */
    private Uri seekingImageOriginPath;
    private int listPos;

    public static TheApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the libraries are initialised, so getInstance already works from this
        // point on.
        instance = this;
        preferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

        RealmDatabase.initialize(this);
        VKSdk.initialize(this);
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                // The Google Play licence key is not part of these sources: no purchase passes verification without it
                return "not-in-sources";
            }
        });
        // Only these four ids are declared to Checkout, each as an IN_APP product.
        checkout = Checkout.forApplication(billing, Products.create().add(ProductTypes.IN_APP, Arrays.asList(
                "findface.premium.month", "findface.premium.year", "findface.vip.month", "findface.vip.year")));
    }

    public Checkout getCheckout() {
        return checkout;
    }

    /**
     * Returns 0 when nothing was saved or after clearAll.
     */
    public int getAppUserId() {
        return preferences.getInt(APP_USER_ID, 0);
    }

    public void setAppUserId(int appUserId) {
        preferences.edit().putInt(APP_USER_ID, appUserId).apply();
    }

    /**
     * Returns an empty string, not null, when unset.
     */
    public String getEmail() {
        return preferences.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        preferences.edit().putString(EMAIL, email).apply();
    }

    /**
     * The raw users.get response is parsed by Utils.getProfile on each call; returns null when
     * nothing has been saved.
     */
    public VKProfile getProfile() {
        String profile = preferences.getString(PROFILE, null);
        return profile != null ? Utils.getProfile(profile) : null;
    }

    /**
     * Stores the response text as given; parsing waits until getProfile.
     */
    public void setProfile(String usersGetResponse) {
        preferences.edit().putString(PROFILE, usersGetResponse).apply();
    }

    public Uri getSeekingImageOriginPath() {
        return seekingImageOriginPath;
    }

    public void setSeekingImageOriginPath(Uri seekingImageOriginPath) {
        this.seekingImageOriginPath = seekingImageOriginPath;
    }

    public int getListPos() {
        return listPos;
    }

    /**
     * Despite the name, the value is kept only in this field, not in preferences.
     */
    public void saveListPos(int listPos) {
        this.listPos = listPos;
    }

    /**
     * Writes to logcat only, as "category / action / label"; a null part prints as "null".
     */
    public void logClick(String category, String action, String label) {
        Log.i("Click", category + " / " + action + " / " + label);
    }

    /**
     * apply() writes to disk later, but reads through this same SharedPreferences see the cleared
     * values at once.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
        seekingImageOriginPath = null;
        listPos = 0;
    }
}
