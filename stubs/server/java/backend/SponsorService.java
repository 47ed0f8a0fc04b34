package backend;

import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the club's backend (see BackendServer): the sponsor API, which the app
 * asks for a signed-in user's own page at an integration sponsor (SponsorApiXmlService, posted to
 * services/sponsor_api.php, a path of this stand-in's choosing). The page is the stand-in's
 * web/sponsor.html with the user's id and integration token; the token is made at the user's first
 * call and kept. Only a known account gets a page.
 */
public class SponsorService implements Service {

    private final Store store;
    private final Supplier<String> baseUrl;

    public SponsorService(Store store, Supplier<String> baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        if (!path.equals("services/sponsor_api.php")) {
            return null;
        }
        Store.User user = store.user(BackendServer.value(form, "user_id"));
        if (user == null || BackendServer.value(form, "key").isEmpty()) {
            return BackendServer.reply("NOK", "basicErrorTxt", null, null);
        }
        if (user.sponsorToken.isEmpty()) {
            user.sponsorToken = UUID.randomUUID().toString();
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"OK\" term=\"\">");
        BackendServer.element(xml, "integration_url",
                baseUrl.get() + "web/sponsor.html?user=" + user.id + "&token=" + user.sponsorToken);
        return xml.append("</meritum>").toString();
    }
}
