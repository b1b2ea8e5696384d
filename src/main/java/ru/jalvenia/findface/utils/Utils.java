/*
 * Holds static helpers: a lazily built cache of typefaces, Gson parsing of VK response strings
 * after cutting a fixed-length prefix and the last character, dialog sizing, email checks, and a
 * Russian "age, city" line built from the VK birthday. logOut clears the SDK session, app state
 * and database, in that order, before it returns to the start screen.
 */
package ru.jalvenia.findface.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vk.sdk.VKSdk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.ItemsPhoto;
import ru.jalvenia.findface.model.VKPhotos;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.view.activity.AbstractActivity;

public class Utils {


    public static final String BUNDLE_ID = "id";
    /**
     * Account tier codes, from 1 to 3.
     */
    public static final int ACCOUNT_FREE = 1;
    public static final int ACCOUNT_PREMIUM = 2;
    public static final int ACCOUNT_VIP = 3;
    public static final String RUSSIA_LOCALE = "ru";
    /**
     * Log tag used when a typeface fails to load.
     */
    private static final String TAG = "Typefaces";
    /**
     * Created on first use and keyed by asset path.
     */
    private static HashMap<String, Typeface> typefacesCache;

    public static Typeface getTypeface(Context context, String assetPath) {
        if (typefacesCache == null) {
            typefacesCache = new HashMap<>();
        }
        // Only successful loads are cached, so a path that fails is tried again on every call and
        // returns null each time.
        if (!typefacesCache.containsKey(assetPath)) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);

                typefacesCache.put(assetPath, typeface);
            } catch (Exception e) {
                Log.e(TAG, "Could not get typeface '" + assetPath
                        + "' because " + e.getMessage());
                return null;
            }
        }
        return typefacesCache.get(assetPath);
    }

    public static VKProfile getProfile(String string) {
        // Removes every occurrence of the first 12 characters, not only the leading one, then
        // drops the final character. Input shorter than 12 characters, or empty after the removal,
        // throws StringIndexOutOfBoundsException.
        string = string.replace(string.substring(0, 12), "");
        string = string.substring(0, string.length() - 1);
        Type listType = new TypeToken<List<VKProfile>>() {
        }.getType();
        // Returns only the first profile; an empty list throws IndexOutOfBoundsException.
        return ((List<VKProfile>) new Gson().fromJson(string, listType)).get(0);
    }

    public static ArrayList<VKProfile> getProfiles(String string) {
        string = string.replace(string.substring(0, 12), "");
        string = string.substring(0, string.length() - 1);
        Type listType = new TypeToken<List<VKProfile>>() {
        }.getType();
        return new Gson().fromJson(string, listType);
    }

    public static VKPhotos getPhotos(String string) {
        // Uses the same trimming as getProfile, but parses the rest as one VKPhotos object rather
        // than as a list.
        string = string.replace(string.substring(0, 12), "");
        string = string.substring(0, string.length() - 1);
        Gson gson = new Gson();
        return gson.fromJson(string, VKPhotos.class);
    }


    /**
     * Builds layout params from the dialog window's current attributes but does not apply them;
     * the caller must set them on the window.
     */
    public static WindowManager.LayoutParams dialogSize(Dialog dialog, Activity activity, boolean isFullscreen) {
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wlp.copyFrom(window.getAttributes());
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        int widthScreen = size.x;

        if (isFullscreen) {
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Outside fullscreen, the width is 80% of the display width, so 1080 px gives 864, and
            // the height wraps the content.
            wlp.width = (int) (widthScreen * 0.8);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        return wlp;
    }

    public static boolean isValidEmail(CharSequence target) {
        // A null input returns false instead of throwing.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Expects day, month and year separated by dots or commas. Any other number of parts, such as
     * a birthday with no year, returns "", and a part that is not a number throws
     * NumberFormatException.
     */
    private static String countAge(String birthDate) {
        birthDate = birthDate.replace(".", ",");
        String[] birth_dates = birthDate.split(",");

        if (birth_dates.length == 3) {
            int d = Integer.valueOf(birth_dates[0]);
            int m = Integer.valueOf(birth_dates[1]);
            int y = Integer.valueOf(birth_dates[2]);

            // Calendar months are zero-based
            Calendar dob = new GregorianCalendar(y, m - 1, d);
            Calendar today = Calendar.getInstance();

            // Starts from the difference in years; adding it to the birth date gives this year's
            // birthday, and if that day is still ahead the person is one year younger. For
            // example, a difference of 24 with the birthday later this year gives 23.
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

            dob.add(Calendar.YEAR, age);

            if (today.before(dob)) {
                age--;
            }

            String yearStr;

            String ageStr = String.valueOf(age);
            // Takes the last decimal digit of the age.
            int finalNumber = Integer.valueOf(String.valueOf(ageStr.charAt(ageStr.length() - 1)));

            // Chooses the Russian plural of "years": ages whose tens digit is 1 (11 to 19, 111 to
            // 119) take "лет", endings 2 to 4 take "года", ending 1 takes "год", and all others
            // take "лет". For example, 21 gives "год", 23 gives "года", 112 gives "лет" and 25
            // gives "лет".
            if (age % 100 / 10 == 1) {
                yearStr = "лет";
            } else if (finalNumber >= 2 && finalNumber <= 4) {
                yearStr = "года";
            } else if (finalNumber == 1) {
                yearStr = "год";
            } else {
                yearStr = "лет";
            }

            return String.valueOf(age) + " " + yearStr;
        }
        return "";
    }

    public static String makeTextAgeCity(VKProfile profile) {
        String text = "";
        // A null profile gives "".
        if (profile != null) {
            String age = "";
            if (profile.getCity() != null) {
                text = profile.getCity().getTitle();
                if (text == null) {
                    text = "";
                }
            } else {
                // With no city, only the age string is returned, or "" when there is no birthday.
                if (profile.getBirthday() != null) {
                    age = countAge(profile.getBirthday());
                }
                return age;
            }
            String birthday = "";
            if (profile.getBirthday() != null) {
                birthday = countAge(profile.getBirthday());
            }

            // When both are present the result is "age, city". An empty title still leaves the
            // trailing comma and space, as in "23 года, ".
            if (!birthday.trim().isEmpty()) {
                text = countAge(profile.getBirthday()) + ", " + text;
            }
        }

        return text;
    }

    public static String findPhotoMaxQuality(ItemsPhoto items) {
        // Only the 604 size is checked, and when it is missing the result is "".
        if (items.getPhoto604() != null) {
            return items.getPhoto604();
        } else {
            return "";
        }
    }

    public static String name(VKProfile profile) {
        // Returns the first name only, with null mapped to ""; RealmUtils uses it for the names it
        // stores.
        return profile.getFirstName() == null ? "" : profile.getFirstName();
    }

    public static void logOut(AbstractActivity activity) {
        // Ends the VK SDK session, clears the application state, clears the Realm data through the
        // activity's instance, and only then starts the start screen.
        VKSdk.logout();
        TheApplication.getInstance().clearAll();
        DatabaseGateway.clearAll(activity.getRealm());
        activity.runStartActivity();
    }

}
