// Stand-in for the app's backend data: users, sessions, SMS codes and click counts of the backend
// server replacement (BackendServer). Seeded users come from users.json; everything new lives in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {

    /** One account, seeded or created at login. */
    static final class User {
        final int id;
        String phone;
        String openid;
        String username;
        /** Absolute URL, or a path relative to the server root (e.g. "images/avatar.png"). */
        String avatar;
        /** Unix seconds; the user is VIP while this lies in the future. */
        long vipDueTime;

        User(int id) {
            this.id = id;
        }

        boolean isVip() {
            return vipDueTime > System.currentTimeMillis() / 1000;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    /** token -> uid */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** phone -> code that has not been used yet */
    private final Map<String, String> pendingCodes = new HashMap<>();
    /** phone -> last code sent, used or not */
    private final Map<String, String> sentCodes = new HashMap<>();
    /** ad type -> clicks */
    private final Map<Integer, Integer> clicks = new TreeMap<>();
    private int nextId = 1;

    Store(Path usersFile) throws IOException {
        if (Files.exists(usersFile)) {
            try (Reader reader = Files.newBufferedReader(usersFile, StandardCharsets.UTF_8)) {
                JsonArray array = new Gson().fromJson(reader, JsonArray.class);
                if (array != null) {
                    for (JsonElement element : array) {
                        addSeeded(element.getAsJsonObject());
                    }
                }
            }
        }
    }

    private void addSeeded(JsonObject o) {
        User user = new User(o.get("id").getAsInt());
        user.phone = string(o, "phone");
        user.openid = string(o, "openid");
        user.username = string(o, "username");
        user.avatar = string(o, "avatar");
        user.vipDueTime = o.has("vip_due_time") ? o.get("vip_due_time").getAsLong() : 0;
        users.add(user);
        nextId = Math.max(nextId, user.id + 1);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Makes, remembers and prints a fresh 6-digit code for the phone. */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        sentCodes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        System.out.flush();
        return code;
    }

    synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** True once for the pending code of the phone; the code is used up by it. */
    synchronized boolean useCode(String phone, String code) {
        String pending = pendingCodes.get(phone);
        if (pending == null || code == null || !pending.equals(code.trim())) {
            return false;
        }
        pendingCodes.remove(phone);
        return true;
    }

    synchronized User userByPhone(String phone) {
        for (User user : users) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        User user = new User(nextId++);
        user.phone = phone;
        user.username = "用户" + phone.substring(phone.length() - 4);
        user.avatar = "images/avatar.png";
        users.add(user);
        return user;
    }

    /** Finds the user by openid, refreshing name and avatar, or creates one. */
    synchronized User userByOpenid(String openid, String nickname, String avatar) {
        for (User user : users) {
            if (openid.equals(user.openid)) {
                if (!nickname.isEmpty()) {
                    user.username = nickname;
                }
                if (!avatar.isEmpty()) {
                    user.avatar = avatar;
                }
                return user;
            }
        }
        User user = new User(nextId++);
        user.openid = openid;
        user.username = nickname.isEmpty() ? "QQ用户" : nickname;
        user.avatar = avatar.isEmpty() ? "images/avatar.png" : avatar;
        users.add(user);
        return user;
    }

    /** Opens a session for the user and answers its token (hex, no '-'). */
    synchronized String openSession(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        sessions.put(token.toString(), user.id);
        return token.toString();
    }

    /** The user of a session whose token and uid both match, or null. */
    synchronized User sessionUser(String uid, String token) {
        Integer id = sessions.get(token);
        if (id == null || !String.valueOf(id).equals(uid)) {
            return null;
        }
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    synchronized void click(int type) {
        clicks.merge(type, 1, Integer::sum);
    }

    synchronized int clickCount() {
        int total = 0;
        for (int count : clicks.values()) {
            total += count;
        }
        return total;
    }

    synchronized Map<Integer, Integer> clicksByType() {
        return new TreeMap<>(clicks);
    }
}
