/*
 * Builds Retrofit service proxies on demand from the clients that RetrofitClient exposes. Most
 * services use the plain XML client. The main data and schedule interfaces can also be built on
 * the local XML client, and the main data interface on the gzip XML client as well. Each getter
 * calls create every time it runs, and Retrofit's create returns a new proxy on each call. Callers
 * that need a service repeatedly can therefore keep the returned instance.
 */
package com.qualania.network;

import com.mivivan.retrofit.RetrofitClient;
import com.qualania.network.avatars.BuyAvatarImage;
import com.qualania.network.avatars.DownloadUserBuyedItems;
import com.qualania.network.avatars.UploadAvatarImage;
import com.qualania.network.fantasygame.FantasyGamesXmlService;
import com.qualania.network.homewidget.HomeWidgetService;
import com.qualania.network.livestream.LiveInitialFileService;
import com.qualania.network.maindata.MainDataXmlService;
import com.qualania.network.maindata.whatsappstickers.StickerImagesService;
import com.qualania.network.onrequest.usergallerypictures.UserGalleryPicturesXmlService;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoService;
import com.qualania.network.profile.DownloadUserInfoSettingsService;
import com.qualania.network.schedule.ScheduleXmlService;
import com.qualania.network.sponsorapi.SponsorApiXmlService;

public class RetrofitUtil {

    /**
     * This uses the same interface as getXmlLocalService but on the gzip client, so identical
     * calls go to whatever base and decoding that client is set up with.
     */
    public static MainDataXmlService getMainXmlService() {

        return RetrofitClient.getGzipXmlClient().create(MainDataXmlService.class);
    }

    /**
     * This is the local-client counterpart of getMainXmlService.
     */
    public static MainDataXmlService getXmlLocalService() {

        return RetrofitClient.getXmlLocalClient().create(MainDataXmlService.class);
    }

    public static StickerImagesService getStickerImageService() {

        return RetrofitClient.getXmlClient().create(StickerImagesService.class);
    }

    public static HomeWidgetService getHomeWidgetService() {

        return RetrofitClient.getXmlClient().create(HomeWidgetService.class);
    }

    /**
     * This is the local-client counterpart of getScheduleService, which DownloadSchedule uses for
     * its remote fetch.
     */
    public static ScheduleXmlService getLocalScheduleService() {

        return RetrofitClient.getXmlLocalClient().create(ScheduleXmlService.class);
    }

    /**
     * DownloadSchedule builds a fresh proxy here on each downloadSchedule call.
     */
    public static ScheduleXmlService getScheduleService() {

        return RetrofitClient.getXmlClient().create(ScheduleXmlService.class);
    }

    public static LiveInitialFileService getLiveInitialService() {

        return RetrofitClient.getXmlClient().create(LiveInitialFileService.class);
    }

    /**
     * DownloadFantasyGames calls this and passes a full URL rather than a relative path.
     */
    public static FantasyGamesXmlService getFantasyGamesService() {

        return RetrofitClient.getXmlClient().create(FantasyGamesXmlService.class);
    }

    /**
     * Unlike its neighbours, this method has no get prefix. It returns the multipart upload
     * service that posts to the same avatars endpoint as the buy and owned-items services.
     */
    public static UploadAvatarImage uploadAvatarImage() {

        return RetrofitClient.getXmlClient().create(UploadAvatarImage.class);
    }

    /**
     * The buy and owned-items services share one client and one endpoint, and they differ only by
     * the form fields the caller puts in the map.
     */
    public static BuyAvatarImage getBuyAvatarImage() {

        return RetrofitClient.getXmlClient().create(BuyAvatarImage.class);
    }

    public static DownloadUserBuyedItems getUserBuyedItems() {

        return RetrofitClient.getXmlClient().create(DownloadUserBuyedItems.class);
    }

    public static DownloadUserInfoSettingsService getUserInfoService() {

        return RetrofitClient.getXmlClient().create(DownloadUserInfoSettingsService.class);
    }

    public static UserGalleryPicturesXmlService getUserGalleryPictures() {

        return RetrofitClient.getXmlClient().create(UserGalleryPicturesXmlService.class);
    }

    public static UserGalleryVideoService getUserGalleryVideos() {

        return RetrofitClient.getXmlClient().create(UserGalleryVideoService.class);
    }

    public static SponsorApiXmlService getSponsorApiXmlService() {

        return RetrofitClient.getXmlClient().create(SponsorApiXmlService.class);
    }
}
