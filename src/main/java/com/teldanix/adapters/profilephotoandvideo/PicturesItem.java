package com.teldanix.adapters.profilephotoandvideo;

import com.teldanix.adapters.general.Item;
import com.qualania.network.onrequest.usergallerypictures.Picture;

/**
 * Grid cell for one of the user's pictures on the delete screen; view type 60. The clicked flag
 * marks the picture as selected for deletion and starts unselected.
 */
public class PicturesItem extends Item {
    private Picture picture;
    /**
     * The selection lives in the item, not the cell view, so it survives recycling of grid cells.
     */
    private boolean clicked = false;

    public PicturesItem(Picture picture) {
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * This only changes the flag. The cell has to be rebound before the new selection appears.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    @Override
    public int getTypeItem() {
        // Must stay 60 so DeletePhotoOrVideoAdapter binds this cell with bindPicturesItem.
        return 60;
    }
}
