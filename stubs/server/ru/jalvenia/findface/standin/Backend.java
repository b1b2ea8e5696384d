// Stand-in for the FindFace backend and the VK API (not the real servers): the FindFace backend's endpoints (IService).
package ru.jalvenia.findface.standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static ru.jalvenia.findface.standin.StandInServer.json;
import static ru.jalvenia.findface.standin.StandInServer.send;

class Backend {

    private static final String IMAGES = "http://findface.example/images/";
    private final StandInServer s;
    private final AtomicInteger nextUserId = new AtomicInteger(17);
    private final AtomicInteger uploads = new AtomicInteger();
    private long lastRowMillis;

    Backend(StandInServer s) {
        this.s = s;
    }

    void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath();
        Map<String, String> q = StandInServer.query(ex.getRequestURI().getRawQuery());
        if (route.equals("POST /user/new")) {
            newUser(ex, q);
            return;
        }
        StandInServer.Account a = s.byToken.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        if (a == null) {
            json(ex, 401, Map.of("error", "unauthorized"));
            return;
        }
        synchronized (a) {
            switch (route) {
                case "GET /user-info/list":
                    json(ex, 200, a);
                    break;
                case "POST /user-info/hide":
                    a.hideFromSearch = "1".equals(q.get("status")) ? 1 : 0;
                    send(ex, 200, null, null);
                    break;
                case "POST /user-info/top":
                    a.searchTop = "1".equals(q.get("status")) ? 1 : 0;
                    send(ex, 200, null, null);
                    break;
                case "POST /search/detect":
                    detect(ex, a, q);
                    break;
                case "GET /search/list3":
                    matches(ex, a, q);
                    break;
                case "GET /search/history":
                    json(ex, 200, a.history);
                    break;
                case "DELETE /search/delete-history":
                    a.history.clear();
                    send(ex, 200, null, null);
                    break;
                case "POST /like/new":
                    boolean known = s.people.get(q.get("id")) != null;
                    if (known) {
                        a.likes.put(q.get("id"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                    }
                    json(ex, 200, Map.of("success", known ? "yes" : "no"));
                    break;
                case "DELETE /like/dislike":
                    String id = q.get("id");
                    json(ex, 200, Map.of("success", id != null && a.likes.remove(id) != null ? "yes" : "no"));
                    break;
                case "GET /like/list":
                    Map<String, Object> users = new LinkedHashMap<>();
                    a.likes.forEach((who, time) -> users.put(who, Map.of("time", time)));
                    json(ex, 200, Map.of("result", Map.of("users", users)));
                    break;
                case "POST /payment/new":
                    Map<String, String> form = StandInServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    if (form.get("product_id") == null || form.get("token") == null) {
                        json(ex, 400, Map.of("error", "product_id and token required"));
                    } else {
                        s.purchases.add(new StandInServer.Purchase(a.vkUid, form.get("package_name"), form.get("product_id"), form.get("token")));
                        send(ex, 200, null, null);
                    }
                    break;
                default:
                    send(ex, 404, null, null);
            }
        }
    }

    private void newUser(HttpExchange ex, Map<String, String> q) throws IOException {
        String uid = q.get("uid");
        String token = q.get("token");
        if (uid == null || !uid.matches("\\d+") || token == null || token.isEmpty()) {
            json(ex, 400, Map.of("error", "uid and token required"));
            return;
        }
        StandInServer.Account a = s.byVkUid.computeIfAbsent(uid, k -> new StandInServer.Account(nextUserId.getAndIncrement(), uid));
        synchronized (a) {
            if (a.token != null) {
                s.byToken.remove(a.token);
            }
            a.token = token;
            s.byToken.put(token, a);
        }
        json(ex, 200, Map.of("user_id", a.userId));
    }

    private void detect(HttpExchange ex, StandInServer.Account a, Map<String, String> q) throws IOException {
        StandInServer.Stored img;
        if (q.containsKey("image_url")) {
            String ref = q.get("image_url").replaceAll("^.*/", "").replaceAll("\\.jpg$", "");
            img = s.images.get(ref);
            if (img == null || img.owner != a) {
                json(ex, 200, Map.of("error", "unknown image"));
                return;
            }
        } else {
            byte[] bytes = part(ex, "image");
            BufferedImage decoded = StandInServer.decode(bytes);
            if (decoded == null) {
                json(ex, 200, Map.of("error", "not an image"));
                return;
            }
            if (a.searchCount <= 0) {
                json(ex, 200, Map.of("error", "no searches left"));
                return;
            }
            a.searchCount--;
            int w = decoded.getWidth();
            int h = decoded.getHeight();
            // The face box is not detected but fixed to the middle half of the picture, whatever
            // it shows, where a real face detector would place it around the face. For example, a
            // 400x300 upload always gives x1=100, y1=75, x2=300, y2=225.
            int[] box = {w / 4, h / 4, w * 3 / 4, h * 3 / 4};
            String hash = sha1(bytes, String.valueOf(uploads.incrementAndGet()));
            img = new StandInServer.Stored(hash, sha1(hash.getBytes(StandardCharsets.UTF_8), "face0"), bytes, box, a);
            s.images.put(hash, img);
            a.history.add(0, row(a, img));
        }
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("x1", img.box[0]);
        box.put("y1", img.box[1]);
        box.put("x2", img.box[2]);
        box.put("y2", img.box[3]);
        box.put("hash", img.faceHash);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("bboxes", List.of(box));
        answer.put("image_hash", img.hash);
        answer.put("uid", a.vkUid);
        answer.put("user_id", String.valueOf(a.userId));
        json(ex, 200, answer);
    }

    /** The face matcher's stand-in: everyone in the people file but the caller and those hiding, "top" accounts first. */
    private void matches(HttpExchange ex, StandInServer.Account a, Map<String, String> q) throws IOException {
        StandInServer.Stored img = s.images.get(String.valueOf(q.get("image_hash")));
        if (img == null || img.owner != a || !img.faceHash.equals(q.get("hash"))) {
            send(ex, 404, null, null);
            return;
        }
        List<Map<String, Object>> top = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>();
        for (People.Person p : s.people.all()) {
            StandInServer.Account other = s.byVkUid.get(String.valueOf(p.id));
            if (String.valueOf(p.id).equals(a.vkUid) || p.photos.isEmpty() || (other != null && other.hideFromSearch == 1)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("photo_id", String.valueOf(p.photos.get(0).id));
            m.put("user_id", String.valueOf(p.id));
            m.put("bbox", People.FACE);
            (other != null && other.searchTop == 1 ? top : rest).add(m);
        }
        top.addAll(rest);
        json(ex, 200, top);
    }

    private StandInServer.Row row(StandInServer.Account a, StandInServer.Stored img) {
        StandInServer.Row row = new StandInServer.Row();
        row.uid = Long.parseLong(a.vkUid);
        row.image = IMAGES + img.hash + ".jpg";
        row.detectPhoto = img.hash;
        synchronized (this) {
            lastRowMillis = Math.max(System.currentTimeMillis(), lastRowMillis + 1);
            row.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(lastRowMillis));
        }
        row.x1 = String.valueOf(img.box[0]);
        row.y1 = String.valueOf(img.box[1]);
        row.x2 = String.valueOf(img.box[2]);
        row.y2 = String.valueOf(img.box[3]);
        return row;
    }

    /** The bytes of one part of a multipart/form-data body, or null. */
    private static byte[] part(HttpExchange ex, String name) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps every byte as one char, so the body can be searched as text
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (int start = body.indexOf(boundary); start >= 0; ) {
            int headEnd = body.indexOf("\r\n\r\n", start);
            int next = body.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = body.substring(start, headEnd).toLowerCase();
            if (head.contains("name=\"" + name + "\"")) {
                return body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next + 2;
        }
        return null;
    }

    private static String sha1(byte[] bytes, String salt) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(bytes);
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
