/*
 * Supplies a two-page pager of PhotoAndVideoUserFragment pages: the first gets the argument
 * "object" = "photos" and the second gets "videos". FragmentStatePagerAdapter calls getItem
 * whenever a page must be created, so every call builds a new fragment whose argument tells it
 * which media to show.
 */
package com.teldanix.adapters.profilephotoandvideo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldanix.fragments.profile.PhotoAndVideoUserFragment;

public class PhotoAndVideoAdapter extends FragmentStatePagerAdapter {

    /**
     * The behavior value is passed to FragmentStatePagerAdapter, where it controls how off-screen
     * pages are handled in their lifecycle.
     */
    public PhotoAndVideoAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                PhotoAndVideoUserFragment page = new PhotoAndVideoUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("object", "photos");
                page.setArguments(bundle);
                return page;
            case 1:
                PhotoAndVideoUserFragment page2 = new PhotoAndVideoUserFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("object", "videos");
                page2.setArguments(bundle2);
                return page2;
            // Positions other than 0 and 1 return null; getCount keeps the pager within those two.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


}
