package backend;

import static backend.BackendServer.reply;
import static backend.BackendServer.value;

import java.util.Map;

/**
 * Part of the stand-in for the club's backend (see BackendServer): completing an account. The
 * update of services/user_settings.php (action 1) that the e-mail and nickname dialogs send with
 * the user's id and session token and the registration fields to change (reg_email, reg_nick,
 * ...). A new e-mail must be free and waits for confirmation (a confirmation e-mail goes out); a
 * nickname must be free too. The reply is the user record.
 */
public class AccountService implements Service {

    private static final String EMAIL = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}";

    private final Store store;
    private final BackendServer server;

    public AccountService(Store store, BackendServer server) {
        this.store = store;
        this.server = server;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        if (!path.equals("services/user_settings.php") || !value(form, "action").equals("1")) {
            return null;
        }
        Store.User user = store.user(value(form, "user_id"));
        if (user == null || !user.token.equals(value(form, "token"))) {
            return reply("NOK", "basicErrorTxt", null, null);
        }
        String email = value(form, "reg_email");
        if (form.containsKey("reg_email")) {
            if (!email.matches(EMAIL)) {
                return reply("NOK", "err_wrong_email", null, null);
            }
            Store.User owner = store.userByEmail(email);
            if (owner != null && owner != user) {
                return reply("NOK", "err_email_exists", null, null);
            }
        }
        String nick = value(form, "reg_nick").trim();
        if (form.containsKey("reg_nick")) {
            if (nick.isEmpty()) {
                return reply("NOK", "nick_popup_warning", null, null);
            }
            for (Store.User other : store.users()) {
                if (other != user && other.nick.equalsIgnoreCase(nick)) {
                    return reply("NOK", "err_nick_exists", null, null);
                }
            }
        }
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getKey().startsWith("reg_") && !entry.getKey().equals("reg_password")) {
                user.fields.put(entry.getKey(), entry.getValue());
            }
        }
        if (form.containsKey("reg_nick")) {
            user.nick = nick;
        }
        if (form.containsKey("reg_first_name")) {
            user.firstName = value(form, "reg_first_name");
        }
        if (form.containsKey("reg_last_name")) {
            user.lastName = value(form, "reg_last_name");
        }
        if (form.containsKey("reg_email") && !email.equalsIgnoreCase(user.email)) {
            user.email = email;
            user.confirmed = false;
            server.sendConfirmation(user);
        }
        return reply("OK", "", user, null);
    }
}
