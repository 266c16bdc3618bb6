/*
 * Part of the backend stand-in: what the backend keeps, in memory. Route modules read and change
 * it; tests may seed it (an account, say) the way the real backend's data would stand.
 */
package backend;

import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /** uploaded files by name, served under files/ */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** business cards (profiles) by VisitKey */
    public final Map<String, Card> cards = new ConcurrentHashMap<>();
    /** a user's address list (contacts): userid -> VisitKeys of the cards in it -> when each was added */
    public final Map<Integer, ConcurrentHashMap<String, Long>> contacts = new ConcurrentHashMap<>();
    /** who liked which card: VisitKey -> userids -> when each liked it */
    public final Map<String, Map<Integer, Long>> praises = new ConcurrentHashMap<>();
    /** who visited which card, oldest first */
    public final List<Visit> cardVisits = new CopyOnWriteArrayList<>();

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
        public int memberLevel = 1;
        public double balance;
        /** the VisitKey of the card shown as the user's own */
        public String mainCard;
    }

    /** A business card. Its fields carry the JSON names of GetUserProfileInfoBean's Profile. */
    public static class Card {
        public final int id;
        public final String visitKey;
        public final int owner;
        public final Map<String, Object> fields = new ConcurrentHashMap<>();

        Card(int id, String visitKey, int owner) {
            this.id = id;
            this.visitKey = visitKey;
            this.owner = owner;
        }

        public String str(String name) {
            Object value = fields.get(name);
            return value == null ? "" : String.valueOf(value);
        }

        /** The Profile JSON: the stored fields with the card's own keys. */
        public Map<String, Object> json() {
            Map<String, Object> out = new java.util.LinkedHashMap<>(fields);
            out.put("ID", id);
            out.put("VisitKey", visitKey);
            out.put("SHID", owner);
            return out;
        }
    }

    /** One visit of a card (or of its owner's store) by a user. */
    public static class Visit {
        public final int visitor;
        public final String visitKey;
        public long time = System.currentTimeMillis();
        /** when the visitor left the page (Profile/LeaveVisitedPage); 0 while unknown */
        public volatile long left;
        /** the store visited, 0 for the card itself */
        public int store;

        public Visit(int visitor, String visitKey) {
            this.visitor = visitor;
            this.visitKey = visitKey;
        }
    }

    void clear() {
        users.clear();
        smsCodes.clear();
        wechatCodes.clear();
        visits.clear();
        files.clear();
        cards.clear();
        contacts.clear();
        praises.clear();
        cardVisits.clear();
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

    public User userByAccid(String accid) {
        for (User u : users.values()) {
            if (String.valueOf(u.accid).equals(accid)) return u;
        }
        return null;
    }

    /** The card the user shows; null for no user or no card. */
    public Card mainCard(User u) {
        return u == null || u.mainCard == null ? null : cards.get(u.mainCard);
    }

    public Card cardById(int id) {
        for (Card c : cards.values()) if (c.id == id) return c;
        return null;
    }

    /** The card's field, else (no card, or the field empty) the account's value. */
    public static String shown(Card card, String field, String fallback) {
        return card != null && !card.str(field).isEmpty() ? card.str(field) : fallback;
    }

    /** A new card of the owner with these Profile fields; the first becomes the owner's main card. */
    public Card addCard(User owner, Map<String, Object> fields) {
        int id = ids.incrementAndGet();
        Card card = new Card(id, "vk" + id, owner.userid);
        card.fields.putAll(fields);
        cards.put(card.visitKey, card);
        if (owner.mainCard == null) owner.mainCard = card.visitKey;
        return card;
    }

    /** The user's cards, oldest first. */
    public List<Card> cardsOf(int userid) {
        List<Card> list = new java.util.ArrayList<>();
        for (Card c : cards.values()) if (c.owner == userid) list.add(c);
        list.sort(java.util.Comparator.comparingInt(c -> c.id));
        return list;
    }

    /** The VisitKeys of the user's address list; one added to it is kept with the time of adding. */
    public Set<String> contactsOf(int userid) {
        return contacts.computeIfAbsent(userid, k -> new ConcurrentHashMap<>()).keySet(System.currentTimeMillis());
    }

    /** A new account; it gets its id, IM account and recommend code here. */
    public User addUser(String phone, String password) {
        User u = new User();
        u.userid = ids.incrementAndGet();
        u.phone = phone;
        u.password = password;
        u.name = phone;
        u.accid = u.userid;
        u.recommendCode = String.format(java.util.Locale.ROOT, "R%05d", u.userid); // six characters, a length the app looks up
        users.put(u.userid, u);
        return u;
    }
}
