/*
 * Wraps a FaceItem that FaceCollectionAdapter shows with a price, along with its face term group
 * id and header. Because getTypeItem returns 31, the row uses face_item_layout and bindItemRow. A
 * tap adds the item through MaleFemaleFragment when it is purchased; otherwise it hands the item,
 * the group id and the header to BuyAvatarDialog.
 */
package com.teldanix.adapters.avatars.faceadapters;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.avatars.FaceItem;

public class FaceItemRow extends Item {
    private String faceTermGroupId = "";
    private String header = "";
    FaceItem faceItem;

    public FaceItemRow(FaceItem faceItem, String faceTermGroupId, String header) {
        this.faceItem = faceItem;
        this.faceTermGroupId = faceTermGroupId;
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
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
        return 31;
    }
}
