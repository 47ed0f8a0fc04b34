/*
 * Holds the text content of one media_id element as a string, which starts empty so the getter
 * never returns null unassigned.
 */
package com.mivivan.network.userAdd;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "media_id", strict = false)
public class PictureIds {

    @Text(required = false)
    private String pictureId;

    {
        pictureId = "";
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
