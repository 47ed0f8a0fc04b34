package backend;

import static backend.BackendServer.element;
import static backend.BackendServer.esc;
import static backend.BackendServer.value;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the stand-in for the club's backend (see BackendServer): the profile and avatar jobs.
 *
 * services/user_settings.php: action 0 the user's personal data (the registration fields of the
 * served main.xml, password left out, with the user's values) and push settings (AccountService
 * saves them, action 1); action 2 the user's totals and the global
 * ranking by points (the fantasy list stays empty: no bets are kept here).
 *
 * services/avatars.php: action 0 the face items the user bought, with the wallet; action 1 buys a
 * priced item of the main.xml catalogue at the catalogue's price, refused past the wallet; action 2
 * saves the uploaded avatar image (multipart part "image"). The first avatar earns AVATAR_POINTS,
 * AVATAR_COINS and the badge AVATAR_BADGE, which its reply's user_info carries. The saved image is
 * kept with the user (Store.User.avatarImage); the URL the reply names for it is not served.
 */
public class ProfileService implements Service {

    public static final int AVATAR_POINTS = 20, AVATAR_COINS = 10;
    public static final String AVATAR_BADGE = "3";
    /** Rows of the ranking lists. */
    static final int RANKING_SIZE = 50;

    private final Store store;
    private final Path dataDir;
    private final BackendServer server;
    /** Bought face items of each user id: item id to its group (items_id). */
    private final Map<Integer, Map<String, String>> purchases = new HashMap<>();

    public ProfileService(Store store, Path dataDir, BackendServer server) {
        this.store = store;
        this.dataDir = dataDir;
        this.server = server;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        String action = value(form, "action");
        if (path.equals("services/user_settings.php")) {
            switch (action) {
                case "0":
                    return personalData(form);
                case "2":
                    return rankings(form);
                default:
                    return null;
            }
        }
        if (path.equals("services/avatars.php")) {
            switch (action) {
                case "0":
                    return boughtItems(store.user(value(form, "user_id")), "OK", "");
                case "1":
                    return buyItem(form);
                case "2":
                    return saveAvatar(form, files.get("image"));
                default:
                    return null;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- user_settings.php

    private String personalData(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        StringBuilder xml = new StringBuilder("<reg_fields>");
        for (Map<String, String> field : entries("reg_fields", "field")) {
            String id = field.get("term_id");
            if (id.equals("reg_password")) {
                continue;
            }
            xml.append("<field field_id=\"").append(esc(field.get("field_id"))).append("\" term_id=\"").append(esc(id))
                    .append("\" term=\"").append(esc(field.get("term"))).append("\" keyboard_type=\"")
                    .append(esc(field.get("keyboard_type"))).append("\" value=\"").append(esc(fieldValue(user, id)))
                    .append("\" active=\"1\"/>");
        }
        xml.append("</reg_fields><push_settings push_fantasy_game=\"").append(esc(user.pushFantasyGame)).append("\"/>");
        return meritum("OK", "", xml.toString());
    }

    private static String fieldValue(Store.User user, String id) {
        switch (id) {
            case "reg_email":
                return user.email;
            case "reg_nick":
                return user.nick;
            case "reg_first_name":
                return user.firstName;
            case "reg_last_name":
                return user.lastName;
            default:
                return value(user.fields, id);
        }
    }

    /** The user's totals and the global ranking: the top list, the five places around the user's, the user's place. */
    private String rankings(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        List<Store.User> users = store.users();
        users.sort((a, b) -> b.points != a.points ? b.points - a.points : a.id - b.id);
        int place = users.indexOf(user);
        StringBuilder xml = new StringBuilder("<user_info user_nick=\"").append(esc(user.nick)).append("\" coins=\"")
                .append(user.wallet).append("\" points=\"").append(user.points).append("\" avatar_url=\"")
                .append(esc(user.avatarUrl)).append("\" avatar_ts=\"").append(esc(user.avatarTs)).append("\"/>");
        xml.append("<user_ranklist/><user_global_ranklist><ranklist>");
        for (int i = 0; i < users.size() && i < RANKING_SIZE; i++) {
            rankedUser(xml, users.get(i), i);
        }
        xml.append("</ranklist><user_rank_in_list>");
        int first = Math.max(0, Math.min(place - 2, users.size() - 5));
        for (int i = first; i < users.size() && i < first + 5; i++) {
            rankedUser(xml, users.get(i), i);
        }
        xml.append("</user_rank_in_list><user_rank rn=\"").append(place + 1).append("\" points=\"").append(user.points)
                .append("\"/></user_global_ranklist>");
        return meritum("OK", "", xml.toString());
    }

    private static void rankedUser(StringBuilder xml, Store.User user, int index) {
        xml.append("<user rn=\"").append(index + 1).append("\" user_id=\"").append(user.id).append("\" user_nick=\"")
                .append(esc(user.nick)).append("\" points=\"").append(user.points).append("\" avatar_url=\"")
                .append(esc(user.avatarUrl)).append("\" avatar_ts=\"").append(esc(user.avatarTs)).append("\"/>");
    }

    // ---------------------------------------------------------------- avatars.php

    private String boughtItems(Store.User user, String status, String term) {
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, String> item : purchases.computeIfAbsent(user.id, id -> new LinkedHashMap<>()).entrySet()) {
            groups.computeIfAbsent(item.getValue(), group -> new ArrayList<>()).add(item.getKey());
        }
        StringBuilder xml = new StringBuilder();
        element(xml, "wallet", String.valueOf(user.wallet));
        xml.append("<purchased_items>");
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            xml.append("<items items_id=\"").append(esc(group.getKey())).append("\">");
            for (String item : group.getValue()) {
                xml.append("<item item_id=\"").append(esc(item)).append("\"/>");
            }
            xml.append("</items>");
        }
        xml.append("</purchased_items>");
        return meritum(status, term, xml.toString());
    }

    /** Buys a priced catalogue item once, at the catalogue's price, when the wallet holds it. */
    private String buyItem(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        String itemId = value(form, "avatar_item_id");
        Map<String, String> item = null;
        for (Map<String, String> candidate : entries("face_avatar_items", "item")) {
            if (candidate.get("item_id").equals(itemId)) {
                item = candidate;
            }
        }
        Map<String, String> bought = purchases.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
        int price = item == null ? 0 : Integer.parseInt(item.get("price"));
        if (price <= 0 || bought.containsKey(itemId)) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        if (user.wallet < price) {
            return boughtItems(user, "NOK", "avatar_no_coins");
        }
        user.wallet -= price;
        bought.put(itemId, item.get("group"));
        return boughtItems(user, "OK", "");
    }

    private String saveAvatar(Map<String, String> form, byte[] image) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null || image == null || image.length == 0) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        boolean first = user.avatarUrl.isEmpty();
        user.avatarImage = image;
        user.avatarUrl = server.baseUrl() + "avatars/" + user.id + ".jpg";
        user.avatarTs = String.valueOf(System.currentTimeMillis());
        if (first) {
            user.points += AVATAR_POINTS;
            user.wallet += AVATAR_COINS;
            user.badges.put(AVATAR_BADGE, Store.today());
        }
        StringBuilder xml = new StringBuilder("<avatar url=\"").append(esc(user.avatarUrl)).append("\" ts=\"")
                .append(esc(user.avatarTs)).append("\"/><share_info><share_points>0</share_points><share_coins>0</share_coins></share_info>");
        xml.append(first ? userInfo(user, "reward_avatar", AVATAR_POINTS, AVATAR_COINS, AVATAR_BADGE) : userInfo(user, "", 0, 0, ""));
        return meritum("OK", "", xml.toString());
    }

    // ---------------------------------------------------------------- replies and content

    /** The reward block the app's UserInfo reads: this reply's reward, a new badge and the user's totals. */
    private static String userInfo(Store.User user, String term, int points, int coins, String badge) {
        StringBuilder xml = new StringBuilder("<user_info>");
        element(xml, "reward_term_id", term);
        element(xml, "reward_points", String.valueOf(points));
        element(xml, "reward_coins", String.valueOf(coins));
        element(xml, "points", String.valueOf(user.points));
        element(xml, "wallet", String.valueOf(user.wallet));
        if (!badge.isEmpty()) {
            xml.append("<badge badge_type_id=\"").append(esc(badge)).append("\"/>");
        }
        return xml.append("</user_info>").toString();
    }

    private static String meritum(String status, String term, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"" + esc(status) + "\" term=\"" + esc(term)
                + "\">" + body + "</meritum>";
    }

    /**
     * The attributes of each element of this name inside the section of the served main.xml; an
     * item of face_avatar_items also gets its group's items_id as "group".
     */
    private List<Map<String, String>> entries(String section, String name) {
        List<Map<String, String>> entries = new ArrayList<>();
        try {
            NodeList sections = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(dataDir.resolve("main.xml").toFile()).getElementsByTagName(section);
            for (int s = 0; s < sections.getLength(); s++) {
                NodeList nodes = ((Element) sections.item(s)).getElementsByTagName(name);
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element node = (Element) nodes.item(i);
                    Map<String, String> entry = new HashMap<>();
                    for (int a = 0; a < node.getAttributes().getLength(); a++) {
                        entry.put(node.getAttributes().item(a).getNodeName(), node.getAttributes().item(a).getNodeValue());
                    }
                    entry.put("group", ((Element) node.getParentNode()).getAttribute("items_id"));
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read main.xml", e);
        }
        return entries;
    }
}
