// Stand-in for the FindFace backend and the VK API (not the real servers): the VK API methods the app calls.
package ru.jalvenia.findface.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Dispatches each /method/ request by name after merging query and form-body parameters, and
 * resolves the caller from access_token against the server's accounts. Every reply is VK-style
 * JSON with HTTP status 200: a response wrapper on success, or an error object.
 */
class VkApi {

    private static final Set<String> METHODS = Set.of("users.get", "photos.getAll", "photos.getById", "friends.add");
    private final StandInServer s;

    VkApi(StandInServer s) {
        this.s = s;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = path.startsWith("/method/") ? path.substring(8) : "";
        Map<String, String> p = StandInServer.query(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(StandInServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (!METHODS.contains(method)) {
            error(ex, 3, "Unknown method passed", new ArrayList<>());
            return;
        }
        StandInServer.Account caller = s.byToken.get(String.valueOf(p.get("access_token")));
        if (caller == null) {
            error(ex, 5, "User authorization failed: invalid access_token (4).", List.of(Map.of("key", "method", "value", method)));
            return;
        }
        People.Person me = s.people.get(caller.vkUid);
        Object response;
        switch (method) {
            case "users.get":
                // With no user_ids this returns an empty list, unlike the VK API, which then
                // returns the calling user.
                response = users(me, ids(p.get("user_ids")), ids(p.get("fields")));
                break;
            case "photos.getAll":
                // A missing owner_id ends in error 18 here, while the VK API takes the calling
                // user as owner.
                People.Person owner = s.people.get(p.get("owner_id"));
                if (owner == null || owner.deactivated != null) {
                    error(ex, 18, "User was deleted or banned", new ArrayList<>());
                    return;
                }
                List<Map<String, Object>> all = new ArrayList<>();
                for (People.Photo ph : owner.photos) {
                    all.add(photo(owner, ph));
                }
                int offset = Math.min(number(p.get("offset"), 0), all.size());
                int count = Math.min(number(p.get("count"), 20), 1000);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("count", all.size());
                page.put("items", all.subList(offset, Math.min(all.size(), offset + count)));
                response = page;
                break;
            case "photos.getById":
                List<Map<String, Object>> found = new ArrayList<>();
                for (String ref : ids(p.get("photos"))) {
                    String[] parts = ref.split("_");
                    People.Person who = s.people.get(parts[0]);
                    for (People.Photo ph : who == null || parts.length != 2 ? List.<People.Photo>of() : who.photos) {
                        if (String.valueOf(ph.id).equals(parts[1])) {
                            found.add(photo(who, ph));
                        }
                    }
                }
                response = found;
                break;
            default:
                response = friendsAdd(ex, caller, me, p.get("user_id"));
                if (response == null) {
                    return;
                }
        }
        StandInServer.json(ex, 200, Map.of("response", response));
    }

    private List<Map<String, Object>> users(People.Person me, List<String> ids, List<String> fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            People.Person u = s.people.get(id);
            if (u == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("first_name", u.firstName);
            m.put("last_name", u.lastName);
            if (u.deactivated != null) {
                m.put("deactivated", u.deactivated);
            }
            if (fields.contains("sex")) {
                m.put("sex", u.sex);
            }
            if (fields.contains("bdate") && u.bdate != null) {
                m.put("bdate", u.bdate);
            }
            if (fields.contains("city") && u.city != null) {
                m.put("city", u.city);
            }
            if (fields.contains("photo_max_orig") && !u.photos.isEmpty()) {
                m.put("photo_max_orig", u.photos.get(0).url);
            }
            if (fields.contains("is_friend")) {
                m.put("is_friend", me != null && me.friends.contains(u.id) ? 1 : 0);
            }
            out.add(m);
        }
        return out;
    }

    /** Records the request; 2 when they are friends already, else 1 (request sent). */
    private Object friendsAdd(HttpExchange ex, StandInServer.Account caller, People.Person me, String userId) throws IOException {
        People.Person target = s.people.get(userId);
        if (target == null || target.deactivated != null || target == me) {
            error(ex, 177, "Cannot add user to friends as user not found", new ArrayList<>());
            return null;
        }
        caller.friendRequests.add(userId);
        return me != null && me.friends.contains(target.id) ? 2 : 1;
    }

    private static Map<String, Object> photo(People.Person owner, People.Photo ph) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ph.id);
        m.put("owner_id", owner.id);
        m.put("photo_604", ph.url);
        return m;
    }

    private static List<String> ids(String csv) {
        return csv == null ? List.of() : Arrays.stream(csv.split(",")).map(String::trim)
                .filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static int number(String value, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void error(HttpExchange ex, int code, String message, List<?> params) throws IOException {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("error_code", code);
        err.put("error_msg", message);
        err.put("request_params", params);
        StandInServer.json(ex, 200, Map.of("error", err));
    }
}
