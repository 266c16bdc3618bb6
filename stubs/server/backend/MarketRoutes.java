/*
 * Part of the backend stand-in: the card market. The public cards (IsOpenMarket) of an industry,
 * or matching a keyword, page by page, with whether each is in the caller's contacts; and the
 * cards found by name or phone for add by search, as the same rows.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.ok;

class MarketRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("Profile/SearchMarketProfileNew", call -> {
            Store.User me = b.caller(call);
            String business = call.str("business");
            String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim().toLowerCase(Locale.ROOT);
            List<Store.Card> found = new ArrayList<>();
            for (Store.Card card : s.cards.values()) {
                if (!Boolean.parseBoolean(card.str("IsOpenMarket")) || (me != null && card.owner == me.userid)) continue;
                if (business != null && !business.isEmpty() && !business.equals(card.str("Business"))) continue;
                if (!keyword.isEmpty() && !(card.str("Name") + " " + card.str("CompanyName") + " " + card.str("Position")
                        + " " + card.str("Business")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                found.add(card);
            }
            return ok(rows(s, me, found, call));
        });
        // add by search: others' cards whose name holds the keyword or whose phone is it
        b.route("Profile/SearchProfile", call -> {
            Store.User me = b.caller(call);
            String keyword = call.str("keyword", "").trim();
            List<Store.Card> found = new ArrayList<>();
            for (Store.Card card : s.cards.values()) {
                if (me != null && card.owner == me.userid) continue;
                if (!keyword.isEmpty() && (card.str("Name").contains(keyword) || card.str("Phone").equals(keyword))) found.add(card);
            }
            return ok(rows(s, me, found, call));
        });
    }

    /** The page of the cards, oldest first, as SearchMarketProfileBean's rows. */
    private static List<Map<String, Object>> rows(Store s, Store.User me, List<Store.Card> found, Backend.Call call) {
        found.sort((x, y) -> Integer.compare(x.id, y.id));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Card card : call.page(found)) {
            Store.User owner = s.user(card.owner);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", String.valueOf(card.id));
            item.put("SHID", String.valueOf(card.owner));
            item.put("VisitKey", card.visitKey);
            for (String k : new String[]{"AvatarUrl", "Name", "Phone", "StartPin", "Position", "CompanyName", "Business"}) {
                item.put(k, card.str(k));
            }
            item.put("MemberLevel", String.valueOf(owner == null ? 1 : owner.memberLevel));
            item.put("Verified", String.valueOf(Boolean.parseBoolean(card.str("Verified"))));
            item.put("Distance", distance(call.str("lat"), call.str("lon"), card));
            item.put("IsAdd", me != null && s.contactsOf(me.userid).contains(card.visitKey) ? "1" : "0");
            item.put("IsFollow", me != null && ContactRoutes.approved(me.userid, card.visitKey) ? "1" : "0");
            item.put("IsProfileUpgrade", owner != null && owner.memberLevel > 1 ? "1" : "0");
            data.add(item);
        }
        return data;
    }

    /** Metres from (lat, lon) to the card's company; 0 when either is unknown. */
    private static String distance(String lat, String lon, Store.Card card) {
        try {
            double lat1 = Double.parseDouble(lat), lon1 = Double.parseDouble(lon);
            double lat2 = Double.parseDouble(card.str("CompanyLatitude")), lon2 = Double.parseDouble(card.str("CompanyLongitude"));
            double a = Math.pow(Math.sin(Math.toRadians(lat1 - lat2) / 2), 2) + Math.cos(Math.toRadians(lat1))
                    * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon1 - lon2) / 2), 2);
            return String.valueOf(Math.round(2 * 6378137 * Math.asin(Math.sqrt(a))));
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
