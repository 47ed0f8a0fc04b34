package com.teldanix.ui.whatsappstickers;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldanix.settings.AppConstants;
import com.teldanix.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker pack as written to contents.json by DownloadMainData. Image fields are bare file
 * names in the external downloads folder. It is Parcelable so the list and details screens can
 * receive it through an Intent.
 */
public class StickerPack implements Parcelable {

    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayImageFile;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public final String imageDataVersion;
    public final String androidPlayStoreLink;
    /**
     * The server id of the pack (the tray's stickers_id), used when buying it.
     */
    public final String stickersPackId;
    /**
     * Price in wallet coins as text. "0" or "" means the pack is free.
     */
    public final String coinsPrice;
    private final List<String> stickers;
    /**
     * The main constructor never sets this, so a new pack starts as false until setIsWhitelisted
     * is called.
     */
    private boolean isWhitelisted;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherWebsite,
                String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion,
                String androidPlayStoreLink, String stickersPackId, String coinsPrice, List<String> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.stickersPackId = stickersPackId;
        this.coinsPrice = coinsPrice;
        this.stickers = stickers;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reorder both methods
     * together, or every later field takes the wrong value.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        androidPlayStoreLink = in.readString();
        stickersPackId = in.readString();
        coinsPrice = in.readString();
        stickers = in.createStringArrayList();
        // The flag travels as one byte: 1 for true, 0 for false.
        isWhitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    /**
     * The sticker image file names, in the order of contents.json.
     */
    public List<String> getStickers() {
        return stickers;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    /**
     * True when WhatsApp already has this pack.
     */
    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    /**
     * A pack can be added to WhatsApp when it is free or when its id is among the purchased ids
     * kept in the application store under AppConstants.purchasedWhatsappStickers.
     */
    @SuppressWarnings("unchecked")
    public boolean isOwned() {
        // coinsPrice must not be null. Only the exact texts "0" and "" count as free; "00" or " 0"
        // are treated as paid.
        if (coinsPrice.equals("0") || coinsPrice.equals("")) {
            return true;
        }
        // Whatever is stored under this key must be an ArrayList of String or the cast throws.
        // Null means nothing is bought yet, so a paid pack is not owned.
        ArrayList<String> purchasedIds = (ArrayList<String>) MyApplication.getInstance().get(AppConstants.purchasedWhatsappStickers);
        return purchasedIds != null && purchasedIds.contains(stickersPackId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; the isWhitelisted byte must stay
        // last.
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        dest.writeString(androidPlayStoreLink);
        dest.writeString(stickersPackId);
        dest.writeString(coinsPrice);
        dest.writeStringList(stickers);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }
}
