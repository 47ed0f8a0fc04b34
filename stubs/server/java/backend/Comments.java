package backend;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the club's backend, which cannot be had here (see BackendServer): the
 * comments on news, gallery pictures, fan videos and podcasts, each list known by its kind ("news",
 * "picture", "video", "podcast") and the commented item's id. A comment that holds a link waits
 * for moderation: only its author sees it, marked as not yet approved, and it is not counted.
 * Pages run from the newest comment back, in the XML the app's DownloadCommentsXml and
 * PostCommentXml read. The services use it while holding the Store's lock.
 */
public class Comments {

    /** Comments per page. */
    public static final int PAGE_SIZE = 5;

    private static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Comment {
        /** The author's user id; "" for a comment of the sample data. */
        public String userId = "";
        public String nick = "";
        public String avatarUrl = "";
        public String avatarTs = "";
        /** UTC, yyyy-MM-dd HH:mm:ss. */
        public String datetime = "";
        public String text = "";
        public boolean approved = true;
    }

    private final Map<String, List<Comment>> lists = new HashMap<>();

    /** The comments on the item, oldest first (a live list). */
    public List<Comment> of(String kind, String itemId) {
        return lists.computeIfAbsent(kind + "/" + itemId, key -> new ArrayList<>());
    }

    /** Adds the user's comment, written now; it waits for moderation when it holds a link. */
    public Comment add(String kind, String itemId, Store.User user, String text) {
        Comment comment = new Comment();
        comment.userId = String.valueOf(user.id);
        comment.nick = user.nick;
        comment.avatarUrl = user.avatarUrl;
        comment.avatarTs = user.avatarTs;
        comment.datetime = LocalDateTime.now(ZoneOffset.UTC).format(DATETIME);
        comment.text = text;
        String lower = text.toLowerCase();
        comment.approved = !lower.contains("http") && !lower.contains("www.");
        of(kind, itemId).add(comment);
        return comment;
    }

    /** The number of approved comments on the item. */
    public int count(String kind, String itemId) {
        int count = 0;
        for (Comment comment : of(kind, itemId)) {
            if (comment.approved) {
                count++;
            }
        }
        return count;
    }

    /**
     * A {@code <comments more_pages="0|1">} page of what the viewer may see (the approved comments
     * and the viewer's own ones), newest first, written before datetime ("" = from the newest).
     */
    public String page(String kind, String itemId, String viewerId, String datetime) {
        List<Comment> visible = new ArrayList<>();
        List<Comment> all = of(kind, itemId);
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment comment = all.get(i);
            if ((comment.approved || comment.userId.equals(viewerId))
                    && (datetime.isEmpty() || comment.datetime.compareTo(datetime) < 0)) {
                visible.add(comment);
            }
        }
        StringBuilder xml = new StringBuilder("<comments more_pages=\"")
                .append(visible.size() > PAGE_SIZE ? "1" : "0").append("\">");
        for (Comment comment : visible.subList(0, Math.min(PAGE_SIZE, visible.size()))) {
            xml.append(element(comment));
        }
        return xml.append("</comments>").toString();
    }

    /** The comment as a {@code <comment>} element. */
    public static String element(Comment comment) {
        return "<comment user_id=\"" + BackendServer.esc(comment.userId)
                + "\" datetime=\"" + BackendServer.esc(comment.datetime)
                + "\" user_nick=\"" + BackendServer.esc(comment.nick)
                + "\" approved=\"" + (comment.approved ? "1" : "0")
                + "\" avatar_url=\"" + BackendServer.esc(comment.avatarUrl)
                + "\" avatar_ts=\"" + BackendServer.esc(comment.avatarTs) + "\">"
                + BackendServer.esc(comment.text) + "</comment>";
    }
}
