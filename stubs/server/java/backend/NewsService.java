package backend;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Part of the stand-in for the club's backend, which cannot be had here (see BackendServer): the
 * news endpoints of services/news.php, chosen by the form's action: 0 like or unlike, 1 post a
 * comment, 2 share, 3 read, 4 a page of comments, 5 a further page of the news or video-news list.
 *
 * The news are those of the main data's aggregated news and the older ones of news.xml (the data
 * folder), which also holds the comments they start with; both are read at the first post. Views,
 * likes, shares and comments are then counted here. Liking, commenting and rewards need a known
 * user; a user's first read, share and approved comment of an item earn points.
 */
public class NewsService implements Service {

    /** News per further page of a list. */
    static final int NEWS_PAGE_SIZE = 2;
    static final int READ_POINTS = 2;
    static final int SHARE_POINTS = 3;
    static final int COMMENT_POINTS = 5;

    /** The news types of the news list (news_type 1) and of the video-news list (news_type 2). */
    private static final List<String> NEWS_TYPES = List.of("1", "4", "6");
    private static final List<String> VIDEO_TYPES = List.of("3", "7");

    private static class News {
        String type;
        /** UTC, yyyy-MM-dd HH:mm:ss. */
        String datetime;
        Element element;
        int views;
        int likes;
        int shares;
        final Set<Integer> readers = new HashSet<>();
        final Set<Integer> sharers = new HashSet<>();
        final Set<Integer> commenters = new HashSet<>();
    }

    private final Store store;
    private final Path dataDir;
    private final Function<String, String> fill;
    /** By news id; null until the first post. */
    private Map<String, News> news;

    public NewsService(Store store, Path dataDir, Function<String, String> fill) {
        this.store = store;
        this.dataDir = dataDir;
        this.fill = fill;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        if (!path.equals("services/news.php")) {
            return null;
        }
        String action = BackendServer.value(form, "action");
        if (action.equals("5")) {
            return morePages(form);
        }
        if (!List.of("0", "1", "2", "3", "4").contains(action)) {
            return null;
        }
        String newsId = BackendServer.value(form, "news_id");
        News item = news().get(newsId);
        if (item == null) {
            return open("NOK", "basicErrorTxt") + "</meritum>";
        }
        Store.User user = store.user(BackendServer.value(form, "user_id"));
        switch (action) {
            case "0":
                return like(newsId, item, user, BackendServer.value(form, "like"));
            case "1":
                return comment(newsId, item, user, BackendServer.value(form, "comment"));
            case "2":
                return share(newsId, item, user);
            case "3":
                return read(newsId, item, user);
            default:
                return open("OK", "") + store.comments.page("news", newsId, BackendServer.value(form, "user_id"),
                        BackendServer.value(form, "datetime")) + "</meritum>";
        }
    }

    /** Like "1" adds the user's like, "0" takes it back; the user's liked news are kept. */
    private String like(String newsId, News item, Store.User user, String like) {
        if (user == null) {
            return open("NOK", "loginreg_popup_reg_txt") + "</meritum>";
        }
        if (!like.equals("0") && !like.equals("1")) {
            return open("NOK", "basicErrorTxt") + "</meritum>";
        }
        boolean liked = user.likedNewsIds.contains(newsId);
        if (like.equals("1") && !liked) {
            user.likedNewsIds.add(newsId);
            item.likes++;
        } else if (like.equals("0") && liked) {
            user.likedNewsIds.remove(newsId);
            item.likes--;
        }
        StringBuilder xml = new StringBuilder(open("OK", ""));
        BackendServer.element(xml, "news_id", newsId);
        BackendServer.element(xml, "liked", like);
        BackendServer.element(xml, "counts", String.valueOf(item.likes));
        return xml.append(userInfo(user, "", 0)).append("</meritum>").toString();
    }

    private String comment(String newsId, News item, Store.User user, String text) {
        if (user == null) {
            return open("NOK", "loginreg_popup_reg_txt") + "</meritum>";
        }
        if (text.trim().isEmpty()) {
            return open("NOK", "news_enter_comment") + "</meritum>";
        }
        Comments.Comment comment = store.comments.add("news", newsId, user, text);
        int reward = comment.approved && item.commenters.add(user.id) ? COMMENT_POINTS : 0;
        user.points += reward;
        StringBuilder xml = new StringBuilder(open("OK", "")).append(Comments.element(comment));
        BackendServer.element(xml, "news_id", newsId);
        BackendServer.element(xml, "comments_count", String.valueOf(store.comments.count("news", newsId)));
        return xml.append(userInfo(user, "points_news_comment", reward)).append("</meritum>").toString();
    }

    /** Counts a share; a guest's share (user 0) counts too, without a reward. */
    private String share(String newsId, News item, Store.User user) {
        item.shares++;
        int reward = user != null && item.sharers.add(user.id) ? SHARE_POINTS : 0;
        StringBuilder xml = new StringBuilder(open("OK", ""));
        BackendServer.element(xml, "news_id", newsId);
        BackendServer.element(xml, "counts", String.valueOf(item.shares));
        if (user != null) {
            user.points += reward;
            xml.append(userInfo(user, "points_news_share", reward));
        }
        return xml.append("</meritum>").toString();
    }

    /** A user's read counts as one view, however often it is reported; a guest's read counts each time. */
    private String read(String newsId, News item, Store.User user) {
        boolean first = user != null && item.readers.add(user.id);
        if (user == null || first) {
            item.views++;
        }
        StringBuilder xml = new StringBuilder(open("OK", ""));
        BackendServer.element(xml, "news_id", newsId);
        BackendServer.element(xml, "counts", String.valueOf(item.views));
        if (user != null) {
            user.points += first ? READ_POINTS : 0;
            xml.append(userInfo(user, "points_news_read", first ? READ_POINTS : 0));
        }
        return xml.append("</meritum>").toString();
    }

    /** The news of the list (news_type 1 news, 2 video news) older than datetime, newest first. */
    private String morePages(Map<String, String> form) {
        String type = BackendServer.value(form, "news_type");
        if (!type.equals("1") && !type.equals("2")) {
            return open("NOK", "basicErrorTxt") + "</meritum>";
        }
        List<String> types = type.equals("1") ? NEWS_TYPES : VIDEO_TYPES;
        String datetime = BackendServer.value(form, "datetime");
        List<News> older = new ArrayList<>();
        for (News item : news().values()) {
            if (types.contains(item.type) && (datetime.isEmpty() || item.datetime.compareTo(datetime) < 0)) {
                older.add(item);
            }
        }
        older.sort((a, b) -> b.datetime.compareTo(a.datetime));
        StringBuilder xml = new StringBuilder(open("OK", "")).append("<homePage more_pages=\"")
                .append(older.size() > NEWS_PAGE_SIZE ? "1" : "0").append("\">");
        for (News item : older.subList(0, Math.min(NEWS_PAGE_SIZE, older.size()))) {
            xml.append(homeNews(item));
        }
        return xml.append("</homePage></meritum>").toString();
    }

    /** The item's home_news element with its current counts. */
    private String homeNews(News item) {
        String id = text(item.element, "news_id");
        setText(item.element, "news_views", String.valueOf(item.views));
        setText(item.element, "news_likes", String.valueOf(item.likes));
        setText(item.element, "news_comments", String.valueOf(store.comments.count("news", id)));
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(item.element), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the news data

    /** The news of main.xml's aggregated news and of news.xml, read at the first call. */
    private Map<String, News> news() {
        if (news == null) {
            news = new LinkedHashMap<>();
            Document main = parse("main.xml");
            NodeList aggregated = main.getElementsByTagName("agregated_news");
            for (int i = 0; i < aggregated.getLength(); i++) {
                addNews(((Element) aggregated.item(i)).getElementsByTagName("home_news"));
            }
            Document archive = parse("news.xml");
            addNews(archive.getElementsByTagName("home_news"));
            NodeList comments = archive.getElementsByTagName("comment");
            for (int i = 0; i < comments.getLength(); i++) {
                Element element = (Element) comments.item(i);
                Comments.Comment comment = new Comments.Comment();
                comment.nick = element.getAttribute("user_nick");
                comment.datetime = element.getAttribute("datetime");
                comment.text = element.getTextContent().trim();
                store.comments.of("news", element.getAttribute("news_id")).add(comment);
            }
        }
        return news;
    }

    private void addNews(NodeList elements) {
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            String id = text(element, "news_id");
            if (news.containsKey(id)) {
                continue;
            }
            News item = new News();
            item.element = element;
            item.type = text(element, "news_type");
            item.datetime = text(element, "news_date") + " " + text(element, "news_time");
            item.views = number(text(element, "news_views"));
            item.likes = number(text(element, "news_likes"));
            news.put(id, item);
        }
    }

    private Document parse(String file) {
        try {
            String xml = fill.apply(Files.readString(dataDir.resolve(file)));
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static String text(Element parent, String child) {
        Node node = child(parent, child);
        return node == null ? "" : node.getTextContent().trim();
    }

    private static void setText(Element parent, String child, String text) {
        Node node = child(parent, child);
        if (node != null) {
            node.setTextContent(text);
        }
    }

    private static Node child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- replies

    private static String open(String status, String term) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"" + BackendServer.esc(status)
                + "\" term=\"" + BackendServer.esc(term) + "\">";
    }

    /** The user's points and wallet, with the reward (points) just earned and its term. */
    private static String userInfo(Store.User user, String term, int rewardPoints) {
        StringBuilder xml = new StringBuilder("<user_info>");
        BackendServer.element(xml, "reward_term_id", rewardPoints > 0 ? term : "");
        BackendServer.element(xml, "reward_points", String.valueOf(rewardPoints));
        BackendServer.element(xml, "reward_coins", "0");
        BackendServer.element(xml, "points", String.valueOf(user.points));
        BackendServer.element(xml, "wallet", String.valueOf(user.wallet));
        return xml.append("</user_info>").toString();
    }
}
