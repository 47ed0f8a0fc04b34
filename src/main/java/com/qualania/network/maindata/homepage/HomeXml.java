/*
 * Top-level model for the home page response: each child element of the root maps to one section
 * object covering events, lineup, youtube, radio, podcast, newest galleries and gallery_most. The
 * serializer fills only the sections present; every section field starts as a fresh empty object,
 * so each getter returns a non-null section even when the server omits it. Strict is off, so extra
 * elements in the response are ignored instead of failing the parse.
 */
package com.qualania.network.maindata.homepage;

import com.qualania.network.maindata.podcast.Podcast;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class HomeXml {

    /**
     * Replacing a section through its setter with null removes that non-null guarantee for later
     * callers.
     */
    @Element(name = "events", required = false)
    private HomeEvents homeEvents = new HomeEvents();
    @Element(name = "lineup", required = false)
    private HomeLineUp homeLineUp = new HomeLineUp();
    @Element(name = "youtube", required = false)
    private HomeYoutube homeYoutube = new HomeYoutube();
    @Element(name = "radio", required = false)
    private HomeRadio homeRadio = new HomeRadio();
    @Element(name = "podcast", required = false)
    private Podcast podcast = new Podcast();
    @Element(name = "gallery_new", required = false)
    private HomeGalleryNew homeGalleryNew = new HomeGalleryNew();
    /**
     * The gallery_most child is parsed into GalleryMost, separate from gallery_new above.
     */
    @Element(name = "gallery_most", required = false)
    private GalleryMost galleryMost = new GalleryMost();

    public Podcast getPodcast() {
        return podcast;
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    public HomeEvents getHomeEvents() {
        return homeEvents;
    }

    public void setHomeEvents(HomeEvents homeEvents) {
        this.homeEvents = homeEvents;
    }

    public HomeLineUp getHomeLineUp() {
        return homeLineUp;
    }

    public void setHomeLineUp(HomeLineUp homeLineUp) {
        this.homeLineUp = homeLineUp;
    }

    public HomeYoutube getHomeYoutube() {
        return homeYoutube;
    }

    public void setHomeYoutube(HomeYoutube homeYoutube) {
        this.homeYoutube = homeYoutube;
    }

    public HomeRadio getHomeRadio() {
        return homeRadio;
    }

    public void setHomeRadio(HomeRadio homeRadio) {
        this.homeRadio = homeRadio;
    }

    public HomeGalleryNew getHomeGalleryNew() {
        return homeGalleryNew;
    }

    public void setHomeGalleryNew(HomeGalleryNew homeGalleryNew) {
        this.homeGalleryNew = homeGalleryNew;
    }

    public GalleryMost getGalleryMost() {
        return galleryMost;
    }

    public void setGalleryMost(GalleryMost galleryMost) {
        this.galleryMost = galleryMost;
    }
}
