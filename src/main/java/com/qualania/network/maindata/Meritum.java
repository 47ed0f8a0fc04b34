/*
 * Holds the whole main data file as one object graph. MainDataXmlService.getMainData returns it
 * through Retrofit, and the Simple XML deserializer fills each annotated field, by reflection
 * since the class has no setters, from the matching child of the meritum root. Because strict =
 * false, unknown children are skipped, and because every section is optional, a partial file still
 * gives an object whose getters return empty defaults for what was missing. Callers reach each
 * section through its getter and then read that section's own object.
 */
package com.qualania.network.maindata;

import com.qualania.network.maindata.aggregatednews.AggregatedNews;
import com.qualania.network.maindata.avatars.AvatarTypes;
import com.qualania.network.maindata.avatars.FaceAvatarItems;
import com.qualania.network.maindata.avatars.JerseyAvatarItems;
import com.qualania.network.maindata.badges.BadgesType;
import com.qualania.network.maindata.clubteams.ClubTeams;
import com.qualania.network.maindata.fantasyranking.FantasyRanking;
import com.qualania.network.maindata.gallerytype.GalleryType;
import com.qualania.network.maindata.gamedirection.GameSorting;
import com.qualania.network.maindata.gamelinking.GameLinking;
import com.qualania.network.maindata.homepage.HighlightedNews;
import com.qualania.network.maindata.lastpushes.LastPushes;
import com.qualania.network.maindata.lineup.LineUp;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.menu.Menus;
import com.qualania.network.maindata.partners.Partners;
import com.qualania.network.maindata.polls.Polls;
import com.qualania.network.maindata.pollshistory.PollsHistory;
import com.qualania.network.maindata.quiz.Quiz;
import com.qualania.network.maindata.quizranking.QuizRanking;
import com.qualania.network.maindata.regfields.RegFields;
import com.qualania.network.maindata.sponsors.Sponsors;
import com.qualania.network.maindata.sporteventlineup.SportEventLineup;
import com.qualania.network.maindata.terms.AppTerms;
import com.qualania.network.maindata.terms.Terms;
import com.qualania.network.maindata.tournaments.Tournaments;
import com.qualania.network.maindata.userranking.UserRaniking;
import com.qualania.network.maindata.wallpaper.Wallpapers;
import com.qualania.network.maindata.whatsappstickers.StickersXml;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Root of the main data XML. Every section is optional and starts as an empty object (the
 * aggregated news as an empty list), so a file without a section still gives a non-null value.
 */
@Root(name = "meritum", strict = false)
public class Meritum {

    /**
     * Each annotation names the XML element explicitly, so the Java field name may differ from it
     * without affecting parsing, as lineUp does for lineup.
     */
    @Element(name = "header", required = false)
    private Header header = new Header();

    /**
     * quiz and quiz_ranking, like polls and polls_history, are separate sibling elements with
     * their own types, not nested inside one another.
     */
    @Element(name = "quiz", required = false)
    private Quiz quiz = new Quiz();

    @Element(name = "quiz_ranking", required = false)
    private QuizRanking quizRanking = new QuizRanking();

    @Element(name = "polls", required = false)
    private Polls polls = new Polls();

    @Element(name = "polls_history", required = false)
    private PollsHistory pollsHistory = new PollsHistory();

    @Element(name = "game_sorting", required = false)
    private GameSorting gameSorting = new GameSorting();

    @Element(name = "game_linking", required = false)
    private GameLinking gameLinking = new GameLinking();

    @Element(name = "menus", required = false)
    private Menus menus = new Menus();

    @Element(name = "lineup", required = false)
    private LineUp lineUp = new LineUp();

    @Element(name = "gallery_type", required = false)
    private GalleryType galleryType = new GalleryType();

    /**
     * The element user_ranking maps to the type UserRaniking as it stands; renaming that class
     * would not change which element is read, since the name attribute fixes it.
     */
    @Element(name = "user_ranking", required = false)
    private UserRaniking userRanking = new UserRaniking();

    /**
     * The plural element wallpapers fills the field wallpaper and its getter getWallpaper; the
     * annotation name must match the XML, not the field.
     */
    @Element(name = "wallpapers", required = false)
    private Wallpapers wallpaper = new Wallpapers();

    @Element(name = "badge_type", required = false)
    private BadgesType badgesType = new BadgesType();

    @Element(name = "club_teams", required = false)
    private ClubTeams clubTeams = new ClubTeams();

    @Element(name = "sport_event_lineup", required = false)
    private SportEventLineup sportEventLineup = new SportEventLineup();

    /**
     * main_news goes through MainNews, whose inline home_news entries default to an empty list, so
     * that list is empty when the section is absent.
     */
    @Element(name = "main_news", required = false)
    private MainNews mainNews = new MainNews();

    @Element(name = "reg_fields", required = false)
    private RegFields regFields = new RegFields();

    @Element(name = "fantasy_ranking", required = false)
    private FantasyRanking fantasyRanking = new FantasyRanking();

    /**
     * Terms and AppTerms both carry the root name "terms", so the app terms map is read from its
     * own "app_terms" element.
     */
    @Element(name = "terms", required = false)
    private Terms terms = new Terms();

    @Element(name = "app_terms", required = false)
    private AppTerms appTerms = new AppTerms();

    /**
     * Inline, so each agregated_news element sits directly under meritum with no wrapper element.
     * The entry name keeps that exact spelling; entries spelled otherwise are skipped under strict
     * = false, leaving the list empty instead of failing the parse.
     */
    @ElementList(inline = true, entry = "agregated_news", required = false)
    private ArrayList<AggregatedNews> aggregatedNews = new ArrayList<>();

    /**
     * Avatar types, face items and jersey items are three separate sibling sections, each optional
     * on its own, so one can be present while the others keep their empty defaults.
     */
    @Element(name = "avatar_types", required = false)
    private AvatarTypes avatarTypes = new AvatarTypes();

    @Element(name = "face_avatar_items", required = false)
    private FaceAvatarItems faceAvatarItems = new FaceAvatarItems();

    @Element(name = "jersey_avatar_items", required = false)
    private JerseyAvatarItems jerseyAvatarItems = new JerseyAvatarItems();

    @Element(name = "partners", required = false)
    private Partners partners = new Partners();

    /**
     * points_by_type is read into PointsByType, whose inline points entries default to an empty
     * list.
     */
    @Element(name = "points_by_type", required = false)
    private PointsByType pointsByType = new PointsByType();

    @Element(name = "highlighted_news", required = false)
    private HighlightedNews highlightedNews = new HighlightedNews();

    @Element(name = "last_pushes", required = false)
    private LastPushes lastPushes = new LastPushes();

    @Element(name = "sponsors", required = false)
    private Sponsors sponsors = new Sponsors();

    @Element(name = "tournaments", required = false)
    private Tournaments tournaments = new Tournaments();

    /**
     * The element is named whatsapp_sticker, singular, although the type is StickersXml.
     */
    @Element(name = "whatsapp_sticker", required = false)
    private StickersXml whatsAppSticker = new StickersXml();

    /**
     * Getters return the stored objects themselves, so changes made through them alter this
     * Meritum; with no setters, a section's value comes only from parsing or its default.
     */
    public Header getHeader() {
        return header;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public QuizRanking getQuizRanking() {
        return quizRanking;
    }

    public Polls getPolls() {
        return polls;
    }

    public PollsHistory getPollsHistory() {
        return pollsHistory;
    }

    public GameSorting getGameSorting() {
        return gameSorting;
    }

    public GameLinking getGameLinking() {
        return gameLinking;
    }

    public Menus getMenus() {
        return menus;
    }

    public LineUp getLineUp() {
        return lineUp;
    }

    public GalleryType getGalleryType() {
        return galleryType;
    }

    public UserRaniking getUserRanking() {
        return userRanking;
    }

    public Wallpapers getWallpaper() {
        return wallpaper;
    }

    public BadgesType getBadgesType() {
        return badgesType;
    }

    public ClubTeams getClubTeams() {
        return clubTeams;
    }

    public SportEventLineup getSportEventLineup() {
        return sportEventLineup;
    }

    public MainNews getMainNews() {
        return mainNews;
    }

    public RegFields getRegFields() {
        return regFields;
    }

    public FantasyRanking getFantasyRanking() {
        return fantasyRanking;
    }

    public Terms getTerms() {
        return terms;
    }

    public AppTerms getAppTerms() {
        return appTerms;
    }

    /**
     * Returns the inline list directly; it stays the initial empty list when the file had no
     * agregated_news entries.
     */
    public ArrayList<AggregatedNews> getAggregatedNews() {
        return aggregatedNews;
    }

    public AvatarTypes getAvatarTypes() {
        return avatarTypes;
    }

    public FaceAvatarItems getFaceAvatarItems() {
        return faceAvatarItems;
    }

    public JerseyAvatarItems getJerseyAvatarItems() {
        return jerseyAvatarItems;
    }

    public Partners getPartners() {
        return partners;
    }

    public PointsByType getPointsByType() {
        return pointsByType;
    }

    public HighlightedNews getHighlightedNews() {
        return highlightedNews;
    }

    public LastPushes getLastPushes() {
        return lastPushes;
    }

    public Sponsors getSponsors() {
        return sponsors;
    }

    public Tournaments getTournaments() {
        return tournaments;
    }

    public StickersXml getWhatsAppSticker() {
        return whatsAppSticker;
    }
}
