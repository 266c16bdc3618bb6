/*
 * Part of the backend stand-in: the contacts tab. A user's address list (GetFriendsNew, adding and
 * removing cards), someone's card as its visitor sees it (likes, visits, forwards), requests to see
 * a card in full and the owner's answers, reports of a card with their photos, store write-off
 * codes, and the face-to-face rooms: a websocket server (Java-WebSocket's, over TLS) where everyone
 * who typed the same four digits is told who else joined, and adding them stores the cards both
 * ways; in a group room everyone is told of all in it and of the group made there.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.inprocess.NimServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Backend.fail;
import static backend.Backend.ok;

public class ContactRoutes {
    /** requests to see a card in full, oldest first */
    public static final List<Apply> applies = new CopyOnWriteArrayList<>();
    /** reports of cards */
    public static final List<Report> reports = new CopyOnWriteArrayList<>();
    /** the codes a store hands its customers to be written off: code -> the store owner's userid */
    public static final Map<String, Integer> writeOffCodes = new ConcurrentHashMap<>();
    /** codes already written off, by whom */
    public static final Map<String, Integer> writtenOff = new ConcurrentHashMap<>();
    /** forwards of a card: userid and card id */
    public static final List<int[]> forwards = new CopyOnWriteArrayList<>();
    /** face-to-face rooms: the four digits (a group room's: "group" and the digits) -> who is in it */
    static final Map<String, List<Member>> rooms = new ConcurrentHashMap<>();
    /** the group made in a face-to-face group room: room -> its tid and name */
    static final Map<String, String[]> roomGroups = new ConcurrentHashMap<>();

    /** A request to see a card in full: pending (0) until its owner accepts it (1). */
    public static class Apply {
        public final int id;
        public final int applicant;
        public final String visitKey;
        public final long time = System.currentTimeMillis();
        public int status;

        public Apply(int id, int applicant, String visitKey) {
            this.id = id;
            this.applicant = applicant;
            this.visitKey = visitKey;
        }
    }

    /** A report of a card: the reasons' codes, what the reporter wrote and the photos' URLs. */
    public static class Report {
        public int reporter;
        public int profileId;
        public List<String> types = new ArrayList<>();
        public String description;
        public String contact;
        public String picUrls;
    }

    /** One person in a face-to-face room, through one websocket. */
    static class Member {
        final WebSocket socket;
        final Store.User user;
        final String addKey = UUID.randomUUID().toString();

        Member(WebSocket socket, Store.User user) {
            this.socket = socket;
            this.user = user;
        }
    }

    static void register(Backend b) {
        Store s = b.store;
        b.onReset(() -> {
            applies.clear();
            reports.clear();
            writeOffCodes.clear();
            writtenOff.clear();
            forwards.clear();
            for (List<Member> room : rooms.values()) for (Member m : room) m.socket.close();
            rooms.clear();
            roomGroups.clear();
        });
        b.route("Profile/LeaveVisitedPage", call -> {
            int id = call.num("visitLogId");
            if (id < 1 || id > s.cardVisits.size()) return fail("来访记录不存在");
            s.cardVisits.get(id - 1).left = System.currentTimeMillis();
            return ok("");
        });
        b.route("Profile/AddIntoAddressList", call -> {
            Store.User u = b.caller(call);
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (u == null || card == null) return fail("名片不存在");
            if (card.owner == u.userid) return fail("不能保存自己的名片");
            if (!s.contactsOf(u.userid).add(card.visitKey)) return fail("该名片已在通讯录中");
            return ok(reward());
        });
        b.route("Profile/PraiseProfile", call -> {
            Store.User u = b.caller(call);
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (u == null || card == null) return fail("名片不存在");
            Map<Integer, Long> likes = s.praises.computeIfAbsent(card.visitKey, k -> new ConcurrentHashMap<>());
            if (likes.remove(u.userid) != null) return ok("", "已取消点赞");
            likes.put(u.userid, System.currentTimeMillis());
            return ok("", "点赞成功");
        });
        b.route("Store/TranspondProfile", call -> {
            Store.User u = b.caller(call);
            int id = call.num("profileid");
            if (u == null || s.cardById(id) == null) return fail("名片不存在");
            forwards.add(new int[]{u.userid, id});
            return ok(reward());
        });
        b.route("Profile/ApplyToVisit", call -> {
            Store.User u = b.caller(call);
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (u == null || card == null) return fail("名片不存在");
            if (card.owner == u.userid) return fail("不能申请查看自己的名片");
            for (Apply a : applies) {
                if (a.applicant == u.userid && a.visitKey.equals(card.visitKey)) {
                    return fail(a.status == 1 ? "对方已同意您查看" : "已申请，请等待对方同意");
                }
            }
            applies.add(new Apply(s.ids.incrementAndGet(), u.userid, card.visitKey));
            return ok("", "申请已发送");
        });
        b.route("Profile/GetApplyVisitListNew", call -> {
            Store.Card mine = s.cards.get(String.valueOf(call.str("visitkey")));
            if (mine == null) return fail("请先创建名片");
            List<Apply> list = new ArrayList<>();
            for (Apply a : applies) {
                Store.Card asked = s.cards.get(a.visitKey);
                if (asked != null && asked.owner == mine.owner) list.add(0, a);
            }
            String[] ages = {"taday", "afterDay", "afterWeek", "afterMonth"};
            Map<String, Map<String, List<Object>>> days = new LinkedHashMap<>();
            for (String age : ages) days.put(age, new LinkedHashMap<>());
            long now = System.currentTimeMillis();
            for (Apply a : call.page(list)) {
                long old = now - a.time;
                String age = old < TimeUnit.DAYS.toMillis(1) ? ages[0] : old < TimeUnit.DAYS.toMillis(7) ? ages[1]
                        : old < TimeUnit.DAYS.toMillis(30) ? ages[2] : ages[3];
                days.get(age).computeIfAbsent(Backend.format("yyyy-MM-dd", a.time), k -> new ArrayList<>()).add(applyRow(s, a));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String age : ages) {
                List<Object> groups = new ArrayList<>();
                for (List<Object> rows : days.get(age).values()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("list", rows);
                    groups.add(group);
                }
                data.put(age, groups);
            }
            return ok(data);
        });
        b.route("Profile/ApproveVisit", call -> {
            Apply a = applyOf(s, b.caller(call), call.num("visitid"));
            if (a == null) return fail("申请不存在");
            a.status = 1;
            return ok("");
        });
        b.route("Profile/DeleteVisit", call -> {
            Apply a = applyOf(s, b.caller(call), call.num("visitid"));
            if (a == null) return fail("申请不存在");
            applies.remove(a);
            return ok("");
        });
        b.route("Profile/TipOff", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("用户不存在");
            Report report = new Report();
            JsonElement types = call.json.get("Types");
            if (types != null && types.isJsonArray()) {
                for (JsonElement t : types.getAsJsonArray()) report.types.add(t.getAsString());
            }
            if (report.types.isEmpty()) return fail("投诉类型不能为空");
            report.profileId = call.num("TipOffProfileId");
            if (s.cardById(report.profileId) == null) return fail("名片不存在");
            report.reporter = u.userid;
            report.description = call.str("Description");
            report.contact = call.str("Contact");
            report.picUrls = call.str("PicUrls");
            reports.add(report);
            return ok("", "举报成功");
        });
        b.route("Store/StoreWriteOff", call -> {
            Store.User u = b.caller(call);
            String code = String.valueOf(call.str("writeoff"));
            Integer store = writeOffCodes.get(code);
            if (u == null || store == null) return fail("无效的核销码");
            if (store != u.userid) return fail("该核销码不属于您的店铺");
            if (writtenOff.putIfAbsent(code, u.userid) != null) return fail("该核销码已核销");
            return ok("");
        });
        b.route("Profile/AddIntoAddressListFromFace", call -> {
            Store.User u = b.caller(call);
            List<Member> room = rooms.get(String.valueOf(call.str("key")));
            JsonElement users = call.json.get("users");
            if (u == null || room == null || users == null || !users.isJsonArray()) return fail("请重新进入面对面添加");
            List<Member> picked = new ArrayList<>();
            for (JsonElement e : users.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Member found = null;
                for (Member m : room) {
                    if (o.has("addkey") && m.addKey.equals(o.get("addkey").getAsString())) found = m;
                }
                if (found == null) return fail("对方已离开，请重新添加");
                picked.add(found);
            }
            for (Member m : picked) {
                if (m.user.mainCard != null) s.contactsOf(u.userid).add(m.user.mainCard);
                if (u.mainCard != null) s.contactsOf(m.user.userid).add(u.mainCard);
            }
            return ok(reward());
        });
        startRooms(b);
    }

    /** A row of the address list: the card's person (GetAddressListBan's UserInfo). */
    private static Map<String, Object> applyRow(Store s, Apply a) {
        Store.User applicant = s.user(a.applicant);
        Store.Card card = s.mainCard(applicant);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("VisitID", a.id);
        row.put("VisitKey", card == null ? "" : card.visitKey);
        row.put("Name", card == null ? (applicant == null ? "" : applicant.name) : card.str("Name"));
        row.put("AvatarUrl", card == null ? "" : card.str("AvatarUrl"));
        row.put("CompanyName", card == null ? "" : card.str("CompanyName"));
        row.put("Position", card == null ? "" : card.str("Position"));
        row.put("Status", a.status);
        return row;
    }

    /** The request with this id to see one of the user's cards. */
    private static Apply applyOf(Store s, Store.User owner, int id) {
        for (Apply a : applies) {
            Store.Card asked = s.cards.get(a.visitKey);
            if (a.id == id && owner != null && asked != null && asked.owner == owner.userid) return a;
        }
        return null;
    }

    static boolean approved(int viewer, String visitKey) {
        for (Apply a : applies) {
            if (a.applicant == viewer && a.visitKey.equals(visitKey) && a.status == 1) return true;
        }
        return false;
    }

    /** data of answers that may carry a U-coin reward: none is given here. */
    private static Map<String, Object> reward() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ubest", "");
        return data;
    }

    /**
     * Starts the face-to-face websocket server on a free port, over TLS with a certificate made
     * for 127.0.0.1 (the app's client always talks TLS and checks the certificate with the default
     * trust managers, so the certificate joins the trusted ones), and points the app's websocket
     * host at it (supercard.socket).
     */
    private static void startRooms(Backend b) {
        try {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            CountDownLatch started = new CountDownLatch(1);
            WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
                @Override
                public void onOpen(WebSocket socket, ClientHandshake handshake) {
                    join(b, socket, handshake.getResourceDescriptor());
                }

                @Override
                public void onClose(WebSocket socket, int code, String reason, boolean remote) {
                    leave(socket);
                }

                @Override
                public void onMessage(WebSocket socket, String message) {
                }

                @Override
                public void onError(WebSocket socket, Exception e) {
                }

                @Override
                public void onStart() {
                    started.countDown();
                }
            };
            server.setReuseAddr(true);
            server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls()));
            server.start();
            started.await(10, TimeUnit.SECONDS);
            System.setProperty("supercard.socket", "wss://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A member joins the room of the "key" that the URL's query names, as the "userid" it names: a
     * contact room (JoinProfileGroup) or a group room (FaceToFaceCreateGroup), where the one who
     * made the group comes back with its "tid".
     */
    private static void join(Backend b, WebSocket socket, String resource) {
        URI uri = URI.create(resource);
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        String userid = query.get("userid");
        Store.User user = userid == null || !userid.matches("\\d+") ? null : b.store.user(Integer.parseInt(userid));
        String key = query.get("key");
        boolean group = "/YunXin/FaceToFaceCreateGroup".equalsIgnoreCase(uri.getPath());
        if (!(group || "/WebSocket/JoinProfileGroup".equalsIgnoreCase(uri.getPath())) || user == null || key == null || !key.matches("\\d{4}")) {
            socket.close(1008, "无法加入");
            return;
        }
        String name = group ? "group" + key : key;
        String accid = String.valueOf(user.accid);
        String tid = query.get("tid");
        if (group && tid != null && NimServer.teamMembers(tid).contains(accid)) {
            roomGroups.put(name, new String[]{tid, NimServer.team(accid, tid, false).getName()});
        }
        List<Member> room = rooms.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        room.add(new Member(socket, user));
        tell(b.store, room, group ? name : null);
    }

    private static void leave(WebSocket socket) {
        for (List<Member> room : rooms.values()) {
            for (Member m : room) if (m.socket == socket) room.remove(m);
        }
    }

    /**
     * Tells each member of the room who else is in it (AddContactsInfo.info rows); a group room
     * (group: its name) lists the member too, as the group is made of everyone in it, and with
     * each row the group made there, if any.
     */
    private static void tell(Store s, List<Member> room, String group) {
        String[] made = group == null ? null : roomGroups.get(group);
        for (Member to : room) {
            JsonArray others = new JsonArray();
            for (Member m : room) {
                if (m == to && group == null) continue;
                Store.Card card = s.mainCard(m.user);
                JsonObject o = new JsonObject();
                o.addProperty("AvatarUrl", card == null ? m.user.avatarUrl : card.str("AvatarUrl"));
                o.addProperty("Name", card == null ? m.user.name : card.str("Name"));
                o.addProperty("VisitKey", m.user.mainCard);
                o.addProperty("AddKey", m.addKey);
                o.addProperty("UserID", String.valueOf(m.user.userid));
                o.addProperty("accid", String.valueOf(m.user.accid));
                if (made != null) {
                    o.addProperty("tid", made[0]);
                    o.addProperty("tname", made[1]);
                }
                others.add(o);
            }
            if (others.size() > 0 && to.socket.isOpen()) to.socket.send(others.toString());
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A key pair and certificate for 127.0.0.1 made with the JDK's keytool, and a trust store of the
     * JDK's certificates plus this one, made the process's default (javax.net.ssl.trustStore).
     */
    private static SSLContext tls() throws Exception {
        File dir = Files.createTempDirectory("backend-tls").toFile();
        dir.deleteOnExit();
        File keys = new File(dir, "server.p12");
        String pass = UUID.randomUUID().toString();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", pass, "-keypass", pass)
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        keys.deleteOnExit();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, pass.toCharArray());
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, null);
            }
            for (String alias : java.util.Collections.list(jdk.aliases())) {
                if (jdk.isCertificateEntry(alias)) trusted.setCertificateEntry(alias, jdk.getCertificate(alias));
            }
        }
        trusted.setCertificateEntry("supercard-backend", keyStore.getCertificate("backend"));
        File trust = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trust)) {
            trusted.store(out, pass.toCharArray());
        }
        trust.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", pass);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass.toCharArray());
        // Conscrypt, the TLS that Robolectric gives the app (the JDK's own breaks once Conscrypt is
        // the first provider)
        SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        context.init(kmf.getKeyManagers(), null, new SecureRandom());
        return context;
    }
}
