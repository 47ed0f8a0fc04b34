package backend;

import static backend.BackendServer.element;
import static backend.BackendServer.esc;
import static backend.BackendServer.value;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Part of the backend stand-in (see BackendServer): the Zona Rayos goods bought with wallet coins,
 * that is the wallpapers (services/wallpapers.php) and the WhatsApp sticker packs
 * (services/stickers.php). Prices come from the catalogue in the main data (main.xml: a wallpaper's
 * price, a sticker tray's coins_price), not from the app; a price of 0 is free. Each user's
 * purchases and wallet are kept in Store.User.
 */
public class ExtrasService implements Service {

    private final Store store;
    private final Path mainXml;

    public ExtrasService(Store store, Path mainXml) {
        this.store = store;
        this.mainXml = mainXml;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        switch (path) {
            case "services/wallpapers.php":
                switch (value(form, "action")) {
                    case "0":
                        return purchased(form, "wallpapers", "wallpaper_id", true);
                    case "1":
                        return buy(form, true);
                    default:
                        return null;
                }
            case "services/stickers.php":
                switch (value(form, "action")) {
                    case "0":
                        return purchased(form, "stickers", "stickers_id", false);
                    case "1":
                        return buy(form, false);
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    /** Action 0: the ids the user has bought, as PurchasedWallpapers / WhatsappStickersXml read them. */
    private String purchased(Map<String, String> form, String name, String entry, boolean wallpapers) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        StringBuilder body = new StringBuilder();
        BackendServer.list(body, name, entry, wallpapers ? user.wallpaperIds : user.stickerPackIds);
        return meritum("OK", "", body.toString());
    }

    /**
     * Action 1: buys the wallpaper (wallpaper_id) or sticker pack (stickers_id) at its catalogue
     * price. An unknown user or item is refused, and so is a price above the wallet; an item the
     * user already has is not charged again. The reply carries the item's id and the wallet left.
     */
    private String buy(Map<String, String> form, boolean wallpaper) {
        Store.User user = store.user(value(form, "user_id"));
        String id = value(form, wallpaper ? "wallpaper_id" : "stickers_id");
        Integer price = prices(wallpaper).get(id);
        if (user == null || price == null) {
            return meritum("NOK", wallpaper ? "wallpapers_error" : "basicErrorTxt", "");
        }
        List<String> owned = wallpaper ? user.wallpaperIds : user.stickerPackIds;
        if (!owned.contains(id)) {
            if (price > user.wallet) {
                return meritum("NOK", "wallpapers_not_enough_coins", "");
            }
            user.wallet -= price;
            owned.add(id);
        }
        StringBuilder body = new StringBuilder();
        element(body, wallpaper ? "wallpaper_id" : "purchased_pack", id);
        element(body, "wallet", String.valueOf(user.wallet));
        return meritum("OK", "", body.toString());
    }

    /** The catalogue: wallpaper ids or sticker tray ids to their coin prices, read from main.xml. */
    private Map<String, Integer> prices(boolean wallpaper) {
        Map<String, Integer> prices = new LinkedHashMap<>();
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mainXml.toFile())
                    .getElementsByTagName(wallpaper ? "wallpaper" : "tray");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                String price = item.getAttribute(wallpaper ? "price" : "coins_price");
                prices.put(item.getAttribute(wallpaper ? "wallpaper_id" : "stickers_id"),
                        price.isEmpty() ? 0 : Integer.parseInt(price));
            }
        } catch (Exception e) {
            throw new IllegalStateException("main.xml cannot be read", e);
        }
        return prices;
    }

    private static String meritum(String status, String term, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"" + esc(status) + "\" term=\"" + esc(term) + "\">"
                + body + "</meritum>";
    }
}
