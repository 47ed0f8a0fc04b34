package backend;

import static backend.BackendServer.element;
import static backend.BackendServer.esc;
import static backend.BackendServer.value;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the stand-in for the club's backend (see BackendServer): the photo galleries
 * (services/gallery.php), the fans' videos (services/gallery_video.php) and the uploads posted to
 * the header's media_upload_url (services/media_upload.php), with their likes, comments, shares
 * and deletes.
 *
 * The albums, pictures and videos it starts with come from gallery.xml in the data folder. An
 * upload is kept in memory (its file under uploads/ in the listed url, which is not served) and
 * stays pending (approved 0) for moderation: only its owner sees it in the lists, and it cannot be
 * liked, commented or shared. Lists are newest first, PAGE items a page, the next page asked for
 * with the date of the last item shown ("datetime"). Likes, comments, uploads and deletes need a
 * known user_id (user_r); a user's picture likes are also kept in Store.User.likedMediaIds, which
 * the start-up reply hands back.
 */
public class GalleryService implements Service {

    static final int PAGE = 10;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("\\{\\{date:([+-]?\\d+)\\}\\}");

    /** An album (a gallery): type 4 the fans' gallery, 3 events, 2 line-ups. */
    static class Album {
        String id = "";
        String typeId = "";
        String name = "";
        String description = "";
        String startDate = "";
        String endDate = "";
    }

    /** A picture or a video with what the fans did with it. */
    static class Media {
        int id;
        String albumId = "";
        int userId;
        String userNick = "";
        String avatarUrl = "";
        String avatarTs = "";
        String dateTime = "";
        String url = "";
        String thumbUrl = "";
        String ts = "1";
        String description = "";
        String tags = "";
        boolean approved = true;
        int views;
        /** Likes of fans outside the stand-in's users. */
        int otherLikes;
        int shares;
        /** The uploaded file, and for a video its thumbnail. */
        byte[] file;
        byte[] thumbnail;
        final Set<Integer> likers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int userId;
        String userNick = "";
        String avatarUrl = "";
        String avatarTs = "";
        String dateTime = "";
        String text = "";
    }

    private final Store store;
    private final String base;
    private final List<Album> albums = new ArrayList<>();
    private final List<Media> pictures = new ArrayList<>();
    private final List<Media> videos = new ArrayList<>();
    private int lastId = 1000;

    public GalleryService(Store store, Path dataDir, String base) {
        this.store = store;
        this.base = base;
        load(dataDir.resolve("gallery.xml"));
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        switch (path) {
            case "services/gallery.php":
                return gallery(form);
            case "services/gallery_video.php":
                return videos(form);
            case "services/media_upload.php":
                // The line-up images (p=event_lineup) share this address; they are not a gallery's.
                if (!value(form, "p").isEmpty() || !value(form, "action").equals("1")) {
                    return null;
                }
                if (files.containsKey("image")) {
                    return uploadPicture(form, files.get("image"));
                }
                return files.containsKey("video") ? uploadVideo(form, files.get("video"), files.get("video_thumbnail")) : null;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- services/gallery.php

    private String gallery(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        switch (value(form, "action")) {
            case "0":
                return listAlbumOrType(form, user);
            case "8":
                return reply("OK", "", pictures(page(pictures, form, m -> user != null && m.userId == user.id
                        && (value(form, "gallery_id").isEmpty() || m.albumId.equals(value(form, "gallery_id")))), user));
            case "3":
                return delete(pictures, value(form, "pictures"), user, "gallery_deleted_pictures");
            case "4":
                return like(find(pictures, value(form, "gallery_picture_id")), "gallery_picture_id", form, user);
            case "5":
                return comment(find(pictures, value(form, "gallery_picture_id")), "gallery_picture_id", form, user);
            case "6":
                return comments(find(pictures, value(form, "gallery_picture_id")), form);
            case "7":
                return share(find(pictures, value(form, "gallery_picture_id")));
            default:
                return null;
        }
    }

    /**
     * Action 0: the pictures of an album (gallery_id), or of every album of a type
     * (gallery_type_id) together with that type's albums, which the album list reads.
     */
    private String listAlbumOrType(Map<String, String> form, Store.User user) {
        String albumId = value(form, "gallery_id");
        String typeId = value(form, "gallery_type_id");
        if (albumId.isEmpty() && typeId.isEmpty()) {
            return reply("NOK", "basicErrorTxt", "");
        }
        List<Media> page = page(pictures, form, m -> visible(m, user)
                && (albumId.isEmpty() ? typeId.equals(album(m.albumId).typeId) : m.albumId.equals(albumId)));
        StringBuilder xml = new StringBuilder();
        if (albumId.isEmpty()) {
            String cursor = value(form, "datetime");
            List<Album> found = new ArrayList<>();
            for (Album album : albums) {
                if (album.typeId.equals(typeId) && (cursor.isEmpty() || album.startDate.compareTo(cursor) < 0)) {
                    found.add(album);
                }
            }
            found.sort(Comparator.comparing((Album a) -> a.startDate).reversed());
            xml.append("<user_gallery more_pages=\"").append(found.size() > PAGE ? 1 : 0).append("\">");
            for (Album album : found.subList(0, Math.min(PAGE, found.size()))) {
                albumXml(xml, album, user);
            }
            xml.append("</user_gallery>");
        }
        return reply("OK", "", xml + pictures(page, user));
    }

    // ---------------------------------------------------------------- services/gallery_video.php

    private String videos(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        switch (value(form, "action")) {
            case "0":
                return videosReply(page(videos, form, m -> visible(m, user)), user);
            case "8":
                return videosReply(page(videos, form, m -> user != null && m.userId == user.id), user);
            case "3":
                return delete(videos, value(form, "videos"), user, "gallery_deleted_videos");
            case "4":
                return like(find(videos, value(form, "video_id")), "video_id", form, user);
            case "5":
                return comment(find(videos, value(form, "video_id")), "video_id", form, user);
            case "6":
                return comments(find(videos, value(form, "video_id")), form);
            default:
                return null;
        }
    }

    private String videosReply(List<Media> page, Store.User user) {
        StringBuilder xml = new StringBuilder("<videos more_pages=\"").append(page.size() > PAGE ? 1 : 0).append("\">");
        for (Media video : page.subList(0, Math.min(PAGE, page.size()))) {
            videoXml(xml, video, user);
        }
        return reply("OK", "", xml.append("</videos>").toString());
    }

    // ---------------------------------------------------------------- services/media_upload.php

    /** A picture for the album named by source_type (or source_id), pending until approved. */
    private String uploadPicture(Map<String, String> form, byte[] image) {
        Store.User user = store.user(value(form, "user_id"));
        String albumId = value(form, "source_type").isEmpty() ? value(form, "source_id") : value(form, "source_type");
        if (user == null || album(albumId) == null || image.length == 0) {
            return reply("NOK", "basicErrorTxt", "");
        }
        Media picture = upload(user, form, image, "jpg");
        picture.albumId = albumId;
        pictures.add(picture);
        StringBuilder xml = new StringBuilder();
        pictureXml(xml, picture, user);
        return reply("OK", "approve_picture", xml + userInfo(user));
    }

    /** A fan video with its thumbnail (part video_thumbnail), pending until approved. */
    private String uploadVideo(Map<String, String> form, byte[] video, byte[] thumbnail) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null || video.length == 0) {
            return reply("NOK", "basicErrorTxt", "");
        }
        Media upload = upload(user, form, video, "mp4");
        upload.thumbnail = thumbnail;
        videos.add(upload);
        StringBuilder xml = new StringBuilder();
        element(xml, "video_id", String.valueOf(upload.id));
        videoXml(xml, upload, user);
        return reply("OK", "approve_video", xml + userInfo(user));
    }

    private Media upload(Store.User user, Map<String, String> form, byte[] file, String extension) {
        Media media = new Media();
        media.id = ++lastId;
        media.userId = user.id;
        media.userNick = user.nick;
        media.avatarUrl = user.avatarUrl;
        media.avatarTs = user.avatarTs;
        media.dateTime = LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
        media.url = base + "uploads/" + media.id + "." + extension;
        media.thumbUrl = base + "uploads/" + media.id + "_thumb.jpg";
        media.description = value(form, "description");
        media.tags = value(form, "hashtag");
        media.approved = false;
        media.file = file;
        return media;
    }

    // ---------------------------------------------------------------- likes, comments, shares, deletes

    /** like 1 adds the user's like, 0 takes it back; only approved items can be liked. */
    private String like(Media media, String idName, Map<String, String> form, Store.User user) {
        String error = check(media, user);
        if (error != null) {
            return error;
        }
        boolean liked = value(form, "like").equals("1");
        if (liked) {
            media.likers.add(user.id);
        } else {
            media.likers.remove(user.id);
        }
        if (pictures.contains(media)) {
            user.likedMediaIds.remove(String.valueOf(media.id));
            if (liked) {
                user.likedMediaIds.add(String.valueOf(media.id));
            }
        }
        StringBuilder xml = new StringBuilder();
        element(xml, idName, String.valueOf(media.id));
        element(xml, "liked", liked ? "1" : "0");
        element(xml, "counts", String.valueOf(likes(media)));
        return reply("OK", "", xml + userInfo(user));
    }

    private String comment(Media media, String idName, Map<String, String> form, Store.User user) {
        String error = check(media, user);
        if (error != null) {
            return error;
        }
        if (value(form, "comment").trim().isEmpty()) {
            return reply("NOK", "news_enter_comment", "");
        }
        Comment comment = new Comment();
        comment.userId = user.id;
        comment.userNick = user.nick;
        comment.avatarUrl = user.avatarUrl;
        comment.avatarTs = user.avatarTs;
        comment.dateTime = LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
        comment.text = value(form, "comment");
        media.comments.add(comment);
        StringBuilder xml = new StringBuilder();
        commentXml(xml, comment);
        element(xml, idName, String.valueOf(media.id));
        element(xml, "comments_count", String.valueOf(media.comments.size()));
        return reply("OK", "", xml + userInfo(user));
    }

    /** A page of comments, newest first, older than datetime when it is given. */
    private String comments(Media media, Map<String, String> form) {
        if (media == null) {
            return reply("NOK", "basicErrorTxt", "");
        }
        String cursor = value(form, "datetime");
        List<Comment> found = new ArrayList<>();
        for (Comment comment : media.comments) {
            if (cursor.isEmpty() || comment.dateTime.compareTo(cursor) < 0) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparing((Comment c) -> c.dateTime).reversed());
        StringBuilder xml = new StringBuilder("<comments more_pages=\"").append(found.size() > PAGE ? 1 : 0).append("\">");
        for (Comment comment : found.subList(0, Math.min(PAGE, found.size()))) {
            commentXml(xml, comment);
        }
        return reply("OK", "", xml.append("</comments>").toString());
    }

    /** A share told by the app after its share sheet opened; guests share too. */
    private String share(Media media) {
        if (media == null || !media.approved) {
            return reply("NOK", "basicErrorTxt", "");
        }
        media.shares++;
        return reply("OK", "", "");
    }

    /** Deletes those of the "|"-separated ids that the user posted, and names them in the reply. */
    private String delete(List<Media> list, String ids, Store.User user, String deletedName) {
        if (user == null) {
            return reply("NOK", "basicErrorTxt", "");
        }
        List<String> deleted = new ArrayList<>();
        for (String id : ids.split("\\|")) {
            Media media = find(list, id);
            if (media != null && media.userId == user.id) {
                list.remove(media);
                if (list == pictures) {
                    user.likedMediaIds.remove(id);
                }
                deleted.add(id);
            }
        }
        StringBuilder xml = new StringBuilder();
        element(xml, deletedName, String.join("|", deleted));
        return reply("OK", "", xml.toString());
    }

    /** The error reply for an unknown item or user, or for a pending item; null when all is well. */
    private String check(Media media, Store.User user) {
        if (media == null || user == null) {
            return reply("NOK", "basicErrorTxt", "");
        }
        if (!media.approved) {
            return reply("NOK", pictures.contains(media) ? "approve_picture" : "approve_video", "");
        }
        return null;
    }

    // ---------------------------------------------------------------- lists

    /** Approved items, and the user's own pending ones. */
    private static boolean visible(Media media, Store.User user) {
        return media.approved || user != null && media.userId == user.id;
    }

    /**
     * The items that pass the filter and are older than the form's datetime (when given), newest
     * first: one more than a page when there are more pages.
     */
    private static List<Media> page(List<Media> list, Map<String, String> form, Predicate<Media> filter) {
        String cursor = value(form, "datetime");
        List<Media> found = new ArrayList<>();
        for (Media media : list) {
            if (filter.test(media) && (cursor.isEmpty() || media.dateTime.compareTo(cursor) < 0)) {
                found.add(media);
            }
        }
        found.sort(Comparator.comparing((Media m) -> m.dateTime).thenComparing(m -> m.id).reversed());
        return found.subList(0, Math.min(PAGE + 1, found.size()));
    }

    private String pictures(List<Media> page, Store.User user) {
        StringBuilder xml = new StringBuilder("<pictures more_pages=\"").append(page.size() > PAGE ? 1 : 0).append("\">");
        for (Media picture : page.subList(0, Math.min(PAGE, page.size()))) {
            pictureXml(xml, picture, user);
        }
        return xml.append("</pictures>").toString();
    }

    private void albumXml(StringBuilder xml, Album album, Store.User user) {
        List<Media> shown = new ArrayList<>();
        for (Media picture : pictures) {
            if (picture.albumId.equals(album.id) && visible(picture, user)) {
                shown.add(picture);
            }
        }
        xml.append("<gallery_details gallery_id=\"").append(esc(album.id))
                .append("\" type_id=\"").append(esc(album.typeId))
                .append("\" gallery_name=\"").append(esc(album.name))
                .append("\" description=\"").append(esc(album.description))
                .append("\" start_date=\"").append(esc(album.startDate))
                .append("\" end_date=\"").append(esc(album.endDate))
                .append("\" pic_count=\"").append(shown.size()).append("\"><thumbnails>");
        for (Media picture : shown.subList(0, Math.min(5, shown.size()))) {
            xml.append("<thumbnail url=\"").append(esc(picture.thumbUrl)).append("\" ts=\"").append(esc(picture.ts)).append("\"/>");
        }
        xml.append("</thumbnails></gallery_details>");
    }

    private void pictureXml(StringBuilder xml, Media picture, Store.User user) {
        Album album = album(picture.albumId);
        xml.append("<picture id=\"").append(picture.id)
                .append("\" gallery_id=\"").append(esc(picture.albumId))
                .append("\" gallery_name=\"").append(esc(album == null ? "" : album.name))
                .append("\" url=\"").append(esc(picture.url))
                .append("\" tmb_url=\"").append(esc(picture.thumbUrl))
                .append("\" tmb_ts=\"").append(esc(picture.ts));
        mediaAttributes(xml, picture, user);
        xml.append("/>");
    }

    private void videoXml(StringBuilder xml, Media video, Store.User user) {
        xml.append("<video id=\"").append(video.id)
                .append("\" video_url=\"").append(esc(video.url))
                .append("\" video_ts=\"").append(esc(video.ts))
                .append("\" thumb_url=\"").append(esc(video.thumbUrl))
                .append("\" thumb_ts=\"").append(esc(video.ts));
        mediaAttributes(xml, video, user);
        xml.append("/>");
    }

    private void mediaAttributes(StringBuilder xml, Media media, Store.User user) {
        xml.append("\" ts=\"").append(esc(media.ts))
                .append("\" datetime=\"").append(esc(media.dateTime))
                .append("\" description=\"").append(esc(media.description))
                .append("\" tag=\"").append(esc(media.tags))
                .append("\" approved=\"").append(media.approved ? "1" : "0")
                .append("\" count_views=\"").append(media.views)
                .append("\" count_likes=\"").append(likes(media))
                .append("\" count_comments=\"").append(media.comments.size())
                .append("\" user_id=\"").append(media.userId)
                .append("\" user_liked=\"").append(user != null && media.likers.contains(user.id) ? "1" : "0")
                .append("\" user_nick=\"").append(esc(media.userNick))
                .append("\" avatar_url=\"").append(esc(media.avatarUrl))
                .append("\" avatar_ts=\"").append(esc(media.avatarTs)).append('"');
    }

    private static void commentXml(StringBuilder xml, Comment comment) {
        xml.append("<comment user_id=\"").append(comment.userId)
                .append("\" user_nick=\"").append(esc(comment.userNick))
                .append("\" datetime=\"").append(esc(comment.dateTime))
                .append("\" approved=\"1\" avatar_url=\"").append(esc(comment.avatarUrl))
                .append("\" avatar_ts=\"").append(esc(comment.avatarTs)).append("\">")
                .append(esc(comment.text)).append("</comment>");
    }

    private static int likes(Media media) {
        return media.otherLikes + media.likers.size();
    }

    /** The user's points and coins, as the app's UserInfo reads them; these actions earn none. */
    private static String userInfo(Store.User user) {
        StringBuilder xml = new StringBuilder("<user_info>");
        element(xml, "reward_points", "0");
        element(xml, "reward_coins", "0");
        element(xml, "points", String.valueOf(user.points));
        element(xml, "wallet", String.valueOf(user.wallet));
        return xml.append("</user_info>").toString();
    }

    private static String reply(String status, String term, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"" + esc(status) + "\" term=\""
                + esc(term) + "\">" + body + "</meritum>";
    }

    private Album album(String id) {
        for (Album album : albums) {
            if (album.id.equals(id)) {
                return album;
            }
        }
        return null;
    }

    private static Media find(List<Media> list, String id) {
        for (Media media : list) {
            if (String.valueOf(media.id).equals(id)) {
                return media;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- sample content

    private void load(Path file) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
            for (Element album : children(document.getDocumentElement(), "album")) {
                Album a = new Album();
                a.id = album.getAttribute("gallery_id");
                a.typeId = album.getAttribute("type_id");
                a.name = album.getAttribute("gallery_name");
                a.description = album.getAttribute("description");
                a.startDate = fill(album.getAttribute("start_date"));
                a.endDate = fill(album.getAttribute("end_date"));
                albums.add(a);
                for (Element picture : children(album, "picture")) {
                    Media m = media(picture);
                    m.albumId = a.id;
                    pictures.add(m);
                }
            }
            for (Element video : children(document.getDocumentElement(), "video")) {
                videos.add(media(video));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private Media media(Element element) {
        Media media = new Media();
        media.id = Integer.parseInt(element.getAttribute("id"));
        media.userId = Integer.parseInt(element.getAttribute("user_id"));
        media.userNick = element.getAttribute("user_nick");
        media.dateTime = fill(element.getAttribute("datetime"));
        media.url = fill(element.getAttribute("url"));
        media.thumbUrl = fill(element.getAttribute("tmb_url"));
        media.description = element.getAttribute("description");
        media.tags = String.join(",", Arrays.stream(media.description.split("\\s+")).filter(w -> w.startsWith("#")).toArray(String[]::new));
        media.otherLikes = Integer.parseInt(element.getAttribute("likes"));
        media.views = Integer.parseInt(element.getAttribute("views"));
        for (Element c : children(element, "comment")) {
            Comment comment = new Comment();
            comment.userId = Integer.parseInt(c.getAttribute("user_id"));
            comment.userNick = c.getAttribute("user_nick");
            comment.dateTime = fill(c.getAttribute("datetime"));
            comment.text = c.getTextContent();
            media.comments.add(comment);
        }
        return media;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && node.getNodeName().equals(name)) {
                found.add((Element) node);
            }
        }
        return found;
    }

    private String fill(String text) {
        Matcher matcher = DATE.matcher(text.replace("{{base}}", base));
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(matcher.group(1))).toString());
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
