// Stand-in for the FindFace backend and the VK API (not the real servers): the VK users of people.json and their generated photos.
package ru.jalvenia.findface.standin;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the users from people.json, from the classpath or else from stubs/server, and looks them
 * up by id and by photo URL. Each photo is drawn on first request as a 320x400 JPEG, a colored
 * background with a face inside FACE, and then cached per URL, so none of them is a real photo.
 */
class People {

    /** Where the drawn face sits in every generated 320x400 photo: x1, y1, x2, y2. */
    static final int[] FACE = {80, 100, 240, 300};
    private final List<Person> people;
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    private People(List<Person> people) {
        this.people = people;
    }

    static People load() {
        InputStream in = People.class.getResourceAsStream("/people.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/server/people.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                List<Person> list = StandInServer.GSON.fromJson(reader, new TypeToken<List<Person>>() { }.getType());
                return new People(list);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<Person> all() {
        return people;
    }

    Person get(String id) {
        for (Person p : people) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The JPEG behind one of the people's photo URLs (drawn once: a face in the FACE box), or null. */
    byte[] photo(String url) {
        for (Person p : people) {
            for (Photo ph : p.photos) {
                if (ph.url.equals(url)) {
                    return photos.computeIfAbsent(url, k -> draw(p, ph));
                }
            }
        }
        return null;
    }

    private static byte[] draw(Person p, Photo ph) {
        BufferedImage img = new BufferedImage(320, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((p.id * 7 + ph.id) % 36 / 36f, 0.4f, 0.9f));
        g.fillRect(0, 0, 320, 400);
        g.setColor(new Color(0xE8C4A0));
        g.fillOval(FACE[0], FACE[1], FACE[2] - FACE[0], FACE[3] - FACE[1]);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(125, 170, 18, 12);
        g.fillOval(177, 170, 18, 12);
        g.drawArc(130, 220, 60, 40, 200, 140);
        g.dispose();
        return StandInServer.jpeg(img);
    }

    static class Person {
        int id;
        @SerializedName("first_name")
        String firstName;
        @SerializedName("last_name")
        String lastName;
        int sex;
        String bdate;
        City city;
        List<Photo> photos = new ArrayList<>();
        List<Integer> friends = new ArrayList<>();
        String deactivated;
    }

    static class City {
        int id;
        String title;
    }

    static class Photo {
        int id;
        @SerializedName("photo_604")
        String url;
    }
}
