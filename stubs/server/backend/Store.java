/*
 * Part of the backend stand-in: what the backend keeps, in memory. Route modules read and change
 * it; tests may seed it (an account, say) the way the real backend's data would stand.
 */
package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    public final AtomicInteger ids = new AtomicInteger(1000);
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** phone -> the last SMS code sent to it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** WeChat auth code -> openid, as WeChat's server would resolve it */
    public final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    /** pages visited, as Home/WriteVisitLog records them */
    public final List<String> visits = new CopyOnWriteArrayList<>();

    public static class User {
        public int userid;
        public String phone;
        public String password;
        public String openid;
        public String name;
        public String avatarUrl = "";
        public String token;
        public String refreshToken;
        public int accid;
        public String yunxintoken;
        public String recommendCode;
    }

    void clear() {
        users.clear();
        smsCodes.clear();
        wechatCodes.clear();
        visits.clear();
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) return u;
        }
        return null;
    }

    public User user(int userid) {
        return users.get(userid);
    }

    /** A new account; it gets its id, IM account and recommend code here. */
    public User addUser(String phone, String password) {
        User u = new User();
        u.userid = ids.incrementAndGet();
        u.phone = phone;
        u.password = password;
        u.name = phone;
        u.accid = u.userid;
        u.recommendCode = "R" + u.userid;
        users.put(u.userid, u);
        return u;
    }
}
