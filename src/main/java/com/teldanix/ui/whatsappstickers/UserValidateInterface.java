package com.teldanix.ui.whatsappstickers;

import android.view.View;

/**
 * Lets the sticker pack list ask its activity to check the account before a pack is opened.
 */
public interface UserValidateInterface {

    /**
     * Opens the pack's details once the user is logged in and fully set up; the view supplies the
     * context to start from.
     */
    void validateUser(StickerPack stickerPack, View view);
}
