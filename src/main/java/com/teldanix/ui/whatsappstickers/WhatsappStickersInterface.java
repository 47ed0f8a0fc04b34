package com.teldanix.ui.whatsappstickers;

import java.util.ArrayList;

/**
 * Results of services/stickers.php, passed on by NetworkViewModel.whatsappStickers.
 */
public interface WhatsappStickersInterface {

    /**
     * Action "0": the ids of the packs this user has bought.
     */
    void purchasedStickersDownloaded(ArrayList<String> stickerIds);

    /**
     * Action "1": the bought pack's id and the wallet coins left.
     */
    void stickerPackPurchaseSuccessful(String purchasedPack, String wallet);

    /**
     * A term key describing the failure.
     */
    void stickerPackPurchaseFailed(String term);
}
