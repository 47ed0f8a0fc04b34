/*
 * Carries one wallpaper id read from the text of a wallpaper_id element. Being Parcelable, it can
 * travel in a Parcel, such as in an Intent or a Bundle.
 */
package com.qualania.network.onrequest.wallpapers;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@SuppressWarnings("ALL")
@Root(name = "wallpaper_id", strict = false)
public class WallpaperIds implements Parcelable {
    @Text(required = false)
    private String wallpaperId;

    public WallpaperIds() {
        wallpaperId = "";
    }

    /**
     * Reads back the single string that writeToParcel writes. If fields are added, the reads and
     * writes must stay in the same order and number.
     */
    protected WallpaperIds(Parcel in) {
        wallpaperId = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<WallpaperIds> CREATOR = new Creator<WallpaperIds>() {
        @Override
        public WallpaperIds createFromParcel(Parcel in) {
            return new WallpaperIds(in);
        }

        @Override
        public WallpaperIds[] newArray(int size) {
            return new WallpaperIds[size];
        }
    };

    public String getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperId);
    }
}
