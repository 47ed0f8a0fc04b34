/*
 * Callback contract through which a delete action reports an item's identifier.
 */
package com.teldanix.fragments.profile;

public interface VideoPictureDeleteInterface {

    void onDeleteClick(String id);
}
