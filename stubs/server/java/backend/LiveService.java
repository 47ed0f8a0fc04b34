package backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Part of the stand-in for the club's backend (see BackendServer): the endpoints of the live jobs,
 * that is the podcast comments (services/user_common.php, p=podcast_comments). The live chat and
 * the match feed go over the broker (Broker), the match logs are files of the data folder
 * (app_data/feeds/logs/). The comments an episode starts with are read from the data folder's
 * podcast_comments.xml; the ones fans post are kept in memory.
 */
public class LiveService implements Service {

    /** Comments per page of the comment list. */
    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A posted comment: who, when (UTC, yyyy-MM-dd HH:mm:ss) and what. */
    private static class Comment {
        String userId = "";
        String nick = "";
        String avatarUrl = "";
        String avatarTs = "";
        String datetime = "";
        String text = "";
    }

    private final Store store;
    /** The comments of each podcast episode (link_id), newest first. */
    private final Map<String, List<Comment>> comments = new HashMap<>();

    public LiveService(Store store, Path dataDir) throws IOException {
        this.store = store;
        Path file = dataDir.resolve("podcast_comments.xml");
        if (Files.isRegularFile(file)) {
            NodeList nodes;
            try {
                nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
                        .getElementsByTagName("comment");
            } catch (ParserConfigurationException | SAXException e) {
                throw new IOException(e);
            }
            for (int i = 0; i < nodes.getLength(); i++) {
                Element node = (Element) nodes.item(i);
                Comment comment = new Comment();
                comment.userId = node.getAttribute("user_id");
                comment.nick = node.getAttribute("user_nick");
                comment.avatarUrl = node.getAttribute("avatar_url");
                comment.avatarTs = node.getAttribute("avatar_ts");
                comment.datetime = node.getAttribute("datetime");
                comment.text = node.getTextContent();
                episode(node.getAttribute("link_id")).add(comment);
            }
            for (List<Comment> list : comments.values()) {
                list.sort((a, b) -> b.datetime.compareTo(a.datetime));
            }
        }
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        if (!path.equals("services/user_common.php") || !BackendServer.value(form, "p").equals("podcast_comments")) {
            return null;
        }
        switch (BackendServer.value(form, "action")) {
            case "0":
                return listComments(form);
            case "1":
                return addComment(form);
            default:
                return null;
        }
    }

    private List<Comment> episode(String linkId) {
        return comments.computeIfAbsent(linkId, id -> new ArrayList<>());
    }

    /**
     * Action 0: a page of the episode's comments, newest first; datetime empty for the first page,
     * else the date of the last comment the app has, for the ones before it.
     */
    private String listComments(Map<String, String> form) {
        String linkId = BackendServer.value(form, "link_id");
        if (linkId.isEmpty()) {
            return BackendServer.reply("NOK", "basicErrorTxt", null, null);
        }
        String before = BackendServer.value(form, "datetime");
        List<Comment> page = new ArrayList<>();
        boolean more = false;
        for (Comment comment : episode(linkId)) {
            if (before.isEmpty() || comment.datetime.compareTo(before) < 0) {
                if (page.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                page.add(comment);
            }
        }
        StringBuilder xml = open("OK", "");
        xml.append("<comments more_pages=\"").append(more ? "1" : "0").append("\">");
        for (Comment comment : page) {
            comment(xml, comment);
        }
        xml.append("</comments>");
        return xml.append("</meritum>").toString();
    }

    /**
     * Action 1: the comment of a user with a complete account (confirmed e-mail and nickname) is
     * published at once; the reply carries it and the episode's new comment count.
     */
    private String addComment(Map<String, String> form) {
        Store.User user = store.user(BackendServer.value(form, "user_id"));
        String linkId = BackendServer.value(form, "link_id");
        String text = BackendServer.value(form, "comment");
        if (user == null || user.email.isEmpty() || !user.confirmed || user.nick.isEmpty()) {
            return BackendServer.reply("NOK", "loginreg_popup_reg_txt", null, null);
        }
        if (linkId.isEmpty()) {
            return BackendServer.reply("NOK", "basicErrorTxt", null, null);
        }
        if (text.trim().isEmpty()) {
            return BackendServer.reply("NOK", "news_enter_comment", null, null);
        }
        Comment comment = new Comment();
        comment.userId = String.valueOf(user.id);
        comment.nick = user.nick;
        comment.avatarUrl = user.avatarUrl;
        comment.avatarTs = user.avatarTs;
        comment.datetime = LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
        comment.text = text;
        episode(linkId).add(0, comment);

        StringBuilder xml = open("OK", "");
        comment(xml, comment);
        BackendServer.element(xml, "comments_count", String.valueOf(episode(linkId).size()));
        xml.append("<user_info>");
        BackendServer.element(xml, "points", String.valueOf(user.points));
        BackendServer.element(xml, "wallet", String.valueOf(user.wallet));
        xml.append("</user_info>");
        return xml.append("</meritum>").toString();
    }

    private static StringBuilder open(String status, String term) {
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"")
                .append(BackendServer.esc(status)).append("\" term=\"").append(BackendServer.esc(term)).append("\">");
    }

    private static void comment(StringBuilder xml, Comment comment) {
        xml.append("<comment user_id=\"").append(BackendServer.esc(comment.userId))
                .append("\" datetime=\"").append(BackendServer.esc(comment.datetime))
                .append("\" user_nick=\"").append(BackendServer.esc(comment.nick))
                .append("\" approved=\"1\" avatar_url=\"").append(BackendServer.esc(comment.avatarUrl))
                .append("\" avatar_ts=\"").append(BackendServer.esc(comment.avatarTs)).append("\">")
                .append(BackendServer.esc(comment.text)).append("</comment>");
    }
}
