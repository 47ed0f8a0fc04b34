package backend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the club's backend, which cannot be had here (see BackendServer): its
 * in-memory state, that is the users, the devices that run the app, the sent e-mails and the logged
 * replies. Nothing is written to disk; a new server starts empty. BackendServer changes it only
 * while holding this object's lock, and the read methods take the same lock.
 */
public class Store {

    /** A club account. Lists hold the ids of what the user has done (answered quizzes, likes, ...). */
    public static class User {
        public int id;
        public String email = "";
        public String password = "";
        public String nick = "";
        public String firstName = "";
        public String lastName = "";
        public String googleId = "";
        public String facebookId = "";
        public boolean confirmed;
        /** Secret of the confirmation link sent by e-mail. */
        public String confirmCode = UUID.randomUUID().toString();
        /** Confirmation e-mails sent again on request, limited by the main data's reg_confirm_max. */
        public int confirmResends;
        /** Session token the app sends back with account changes. */
        public String token = UUID.randomUUID().toString();
        public String registerDate = today();
        public int points;
        public int wallet;
        public String avatarUrl = "";
        public String avatarTs = "";
        /** The last avatar image saved (services/avatars.php), null before. */
        public byte[] avatarImage;
        public String pushFantasyGame = "0";
        /** Token of the user's page at the integration sponsor, made at the first sponsor API call. */
        public String sponsorToken = "";
        /** Every registration field as sent (reg_email, reg_nick, reg_sex, reg_birth_date, ...). */
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> quizIds = new ArrayList<>();
        public final List<String> pollIds = new ArrayList<>();
        public final List<String> surveyIds = new ArrayList<>();
        public final List<String> linkingGameIds = new ArrayList<>();
        public final List<String> directionGameIds = new ArrayList<>();
        public final List<String> likedNewsIds = new ArrayList<>();
        public final List<String> likedMediaIds = new ArrayList<>();
        public final List<String> lineupEventIds = new ArrayList<>();
        public final List<String> wallpaperIds = new ArrayList<>();
        public final List<String> stickerPackIds = new ArrayList<>();
        /** Achieved badges: badge type id to the date achieved. */
        public final Map<String, String> badges = new LinkedHashMap<>();
        /** Fantasy bets, in the order placed. */
        public final List<FantasyService.Bet> bets = new ArrayList<>();
    }

    /** An installation of the app, known by the udid it made and the ids this backend gave it. */
    public static class Device {
        public int userD;
        public String deviceId = "";
        public String udid = "";
        public String os = "";
        public String ver = "";
        public String model = "";
        /** The account signed in on this device, 0 for a guest. */
        public int userR;
        public int runCount;
        public String firstRun = today();
        public long seconds;
        public String pushToken = "";
        public String pushValue = "";
        public final List<String> screenViews = new ArrayList<>();
    }

    private final List<User> users = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<String> mails = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    /** The comments on news, gallery pictures, fan videos and podcasts. */
    public final Comments comments = new Comments();

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    synchronized User newUser() {
        User user = new User();
        user.id = users.size() + 1;
        users.add(user);
        return user;
    }

    synchronized Device newDevice() {
        Device device = new Device();
        device.userD = devices.size() + 1;
        device.deviceId = String.valueOf(100000 + device.userD);
        devices.add(device);
        return device;
    }

    /** The user with this id, or null for "0", an unknown id or no number. */
    public synchronized User user(String id) {
        for (User user : users) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this e-mail (case ignored), or null; an empty e-mail finds no one. */
    public synchronized User userByEmail(String email) {
        for (User user : users) {
            if (!email.isEmpty() && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByGoogleId(String id) {
        for (User user : users) {
            if (user.googleId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByFacebookId(String id) {
        for (User user : users) {
            if (user.facebookId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByConfirmCode(String code) {
        for (User user : users) {
            if (user.confirmCode.equals(code)) {
                return user;
            }
        }
        return null;
    }

    /** The device with this udid, or else with this device id or user_d; null when none matches. */
    public synchronized Device device(String udid, String deviceId, String userD) {
        for (Device device : devices) {
            if (!udid.isEmpty() && device.udid.equals(udid)) {
                return device;
            }
        }
        for (Device device : devices) {
            if (device.deviceId.equals(deviceId) || String.valueOf(device.userD).equals(userD)) {
                return device;
            }
        }
        return null;
    }

    synchronized void mail(String to, String subject, String body) {
        mails.add("To: " + to + "\nSubject: " + subject + "\n\n" + body);
    }

    synchronized void log(String entry) {
        logs.add(entry);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    /** The e-mails the backend sent, oldest first: "To: ...", "Subject: ...", a blank line, the body. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** The replies the app logged through log_download.php, each as "name=value". */
    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }
}
