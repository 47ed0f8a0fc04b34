/*
 * Supplies ViewPager pages, one per AvatarViewPagerItem, each filling viewpager_layout with that
 * item's image, header text and sub text. The pager asks getCount for the page total, calls
 * instantiateItem to build and attach a page, uses isViewFromObject to match the returned key to a
 * view, and calls destroyItem to detach it. Because the page view itself serves as the key, these
 * three methods must stay consistent with each other.
 */
package com.teldanix.adapters.avatars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.teldanix.R;
import com.qualania.network.maindata.avatars.AvatarViewPagerItem;

import java.util.ArrayList;

public class AvatarsPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<AvatarViewPagerItem> avatarViewPagerItems;


    public AvatarsPagerAdapter(Context context, ArrayList<AvatarViewPagerItem> avatarViewPagerItems) {
        this.context = context;
        this.avatarViewPagerItems = avatarViewPagerItems;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_layout,container, false);
        ImageView imageView = view.findViewById(R.id.image);
        TextView headerTxt = view.findViewById(R.id.headerTxt);
        TextView descriptionTxt = view.findViewById(R.id.subTxt);
        imageView.setImageResource(avatarViewPagerItems.get(position).getImage());
        headerTxt.setText(avatarViewPagerItems.get(position).getHeaderTxt());
        descriptionTxt.setText(avatarViewPagerItems.get(position).getSubText());
        // The view was inflated with attachToRoot false, so it has to be added to the container
        // here before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return avatarViewPagerItems.size();
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
