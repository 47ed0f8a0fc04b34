package com.teldanix.adapters.avatars.faceadapters;

import com.teldanix.adapters.general.Item;

/**
 * Header of one face collection; tapping it loads that collection's faces; view type 30.
 */
public class CollectionRow extends Item {
    /**
     * The "" defaults are overwritten by the constructor, which stores its arguments as given.
     */
    private String text = "";
    private String collectionId = "";

    /**
     * collectionId selects which collection's faces are loaded when this header is tapped.
     */
    public CollectionRow(String text, String collectionId) {
        this.text = text;
        this.collectionId = collectionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public int getTypeItem() {
        // Must stay 30 so FaceCollectionAdapter inflates the collection layout and casts to this
        // class.
        return 30;
    }
}
