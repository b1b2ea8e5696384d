/*
 * Converts between VKProfile and the stored LikedPersonProfile in both directions, and every
 * conversion marks the person as liked (isLike 1). The list overload also parses a server time
 * string into epoch milliseconds for timeCreate.
 */
package ru.jalvenia.findface.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ru.jalvenia.findface.model.City;
import ru.jalvenia.findface.model.LikedPersonProfile;
import ru.jalvenia.findface.model.VKProfile;

public class RealmUtils {

    /**
     * Only the id, first name, city title and photo carry over; the city becomes a new City that
     * holds only the title.
     */
    public static VKProfile getVKProfile(LikedPersonProfile likedPersonProfile) {
        VKProfile profile = new VKProfile();
        profile.setId(likedPersonProfile.getId());
        profile.setFirstName(likedPersonProfile.getName());
        City city = new City();
        city.setTitle(likedPersonProfile.getCity());
        profile.setCity(city);
        profile.setPhoto(likedPersonProfile.getPhoto());
        profile.setIsLike(1);
        return profile;
    }

    public static LikedPersonProfile getLikedPersonProfile(VKProfile profile) {
        LikedPersonProfile likedPersonProfile = new LikedPersonProfile();
        likedPersonProfile.setId(profile.getId());
        // Stores only the first name, or "" when it is null.
        likedPersonProfile.setName(Utils.name(profile));
        likedPersonProfile.setCity(city(profile));
        // Uses the avatar when the photo is null.
        likedPersonProfile.setPhoto(profile.getPhoto() != null
                ? profile.getPhoto() : profile.getAvatar());
        likedPersonProfile.setIsLike(1);
        return likedPersonProfile;
    }

    public static LikedPersonProfile getLikedPersonProfile(List<VKProfile> list, int index, String time) {
        LikedPersonProfile likedPersonProfile = new LikedPersonProfile();
        // An index outside the list throws IndexOutOfBoundsException before anything is built.
        likedPersonProfile.setId(list.get(index).getId());
        likedPersonProfile.setName(Utils.name(list.get(index)));
        likedPersonProfile.setCity(city(list.get(index)));
        likedPersonProfile.setPhoto(list.get(index).getPhoto() != null
                ? list.get(index).getPhoto() : list.get(index).getAvatar());
        likedPersonProfile.setIsLike(1);

        // The text is parsed in the device's default time zone, so the same string gives different
        // milliseconds on devices set to different zones.
        DateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("ru"));
        long milliseconds = 0;
        try {
            milliseconds = form.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        likedPersonProfile.setTimeCreate(milliseconds);
        return likedPersonProfile;
    }

    private static String city(VKProfile profile) {
        // A missing city becomes "", but a city whose title is null passes the null through.
        return profile.getCity() == null ? "" : profile.getCity().getTitle();

    }

}
