/*
 * Wraps a free FaceItem together with its face term group id and a header string for
 * FaceCollectionAdapter. Because getTypeItem returns 32, the row is shown with
 * face__default_item_layout and bound by bindDefaultItemRow, where a tap passes the item and its
 * group id to MaleFemaleFragment.addImage. Both strings default to empty.
 */
package com.teldanix.adapters.avatars.faceadapters;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.avatars.FaceItem;

public class FaceDefaultRow extends Item {
    private String faceTermGroupId = "";
    private String header = "";
    FaceItem faceItem;

    public FaceDefaultRow(FaceItem faceItem, String faceTermGroupId, String header) {
        this.faceItem = faceItem;
        this.faceTermGroupId = faceTermGroupId;
        this.header = header;
    }

    public String getFaceTermGroupId() {
        return faceTermGroupId;
    }

    public void setFaceTermGroupId(String faceTermGroupId) {
        this.faceTermGroupId = faceTermGroupId;
    }

    public FaceItem getFaceItem() {
        return faceItem;
    }

    public void setFaceItem(FaceItem faceItem) {
        this.faceItem = faceItem;
    }

    @Override
    public int getTypeItem() {
        return 32;
    }
}
