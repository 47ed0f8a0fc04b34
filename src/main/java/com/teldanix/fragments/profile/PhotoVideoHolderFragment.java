/*
 * Shows a header and a two-tab pager whose pages come from PhotoAndVideoAdapter, with each tab
 * drawn by a custom icon view. onCreateView inflates the layout, then initViews looks up the tab
 * strip, pager and header. Next, setupLayouts builds the two tab views before createAdapter wires
 * the pager and attaches them. That order matters because createAdapter uses the viewPager and
 * tabLayout fields and the tab views that the earlier steps fill. A page-change listener recolors
 * the tab icons as the pager scrolls.
 */
package com.teldanix.fragments.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldanix.R;
import com.teldanix.adapters.profilephotoandvideo.PhotoAndVideoAdapter;
import com.teldanix.settings.AppUtil;
import com.qualania.util.LockableViewPager;
import com.google.android.material.tabs.TabLayout;

public class PhotoVideoHolderFragment extends Fragment {

    private View view;

    private TabLayout tabLayout;
    private LockableViewPager viewPager;
    private PhotoAndVideoAdapter photoAndVideoAdapter;
    private TextView headerTxt;

    private Context context;

    /**
     * Custom views for tab 0 and tab 1; both come from the same layout and differ only in their
     * icon and in whether the separator is visible.
     */
    private View imagesTab, videosTab;

    public PhotoVideoHolderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_photo_video_holder, container, false);

        context = view.getContext();

        // Must run before setupLayouts, which reaches createAdapter and dereferences tabLayout and
        // viewPager.
        initViews();

        setupLayouts(container);

        return view;
    }

    private void setupLayouts(ViewGroup container) {

        imagesTab = LayoutInflater.from(context).inflate(R.layout.tab_photos_videos, container, false);
        videosTab = LayoutInflater.from(context).inflate(R.layout.tab_photos_videos, container, false);

        ImageView imagesImageView = imagesTab.findViewById(R.id.image);
        ImageView videosImageView = videosTab.findViewById(R.id.image);

        imagesImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.images_icon));
        videosImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.videos_icon));

        // Only the first tab keeps its separator; the scroll listener later hides it again on
        // every tab after index 0.
        videosTab.findViewById(R.id.separator).setVisibility(View.GONE);

        createAdapter();

    }

    private void createAdapter() {

        // Uses the child fragment manager, so the pages are children of this fragment.
        photoAndVideoAdapter = new PhotoAndVideoAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        viewPager.setSwipeable(false);
        // Linked before the adapter is set, so the tabs are rebuilt from the adapter's pages when
        // setAdapter runs; the custom views are attached only after that, at the end of this
        // method.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current one created; with the resume-only-current
        // behavior passed to the adapter, only the visible page is resumed.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(photoAndVideoAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Grey out every tab icon, then highlight the current one
                for (int i = 0; i < tabLayout.getTabCount(); i++) {

                    ImageView loadingImage = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.image);
                    loadingImage.setColorFilter(Color.parseColor("#a5a5a5"));

                    // Separators are hidden on every tab except the first, matching the state
                    // already set up for the video tab.
                    if (i != 0) {
                        tabLayout.getTabAt(i).getCustomView().findViewById(R.id.separator).setVisibility(View.GONE);
                    }
                }

                // Highlights the pager's current item rather than the position argument, so the
                // colored tab is the page the pager reports as current, not necessarily the one
                // being scrolled into.
                ImageView loadingImage = tabLayout.getTabAt(viewPager.getCurrentItem()).getCustomView().findViewById(R.id.image);
                loadingImage.setColorFilter(Color.parseColor("#109926"));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Attached after setAdapter has created the tabs; this relies on the adapter supplying at
        // least two pages, since getTabAt returns null past the tab count.
        tabLayout.getTabAt(0).setCustomView(imagesTab);
        tabLayout.getTabAt(1).setCustomView(videosTab);
    }


    private void initViews() {

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        headerTxt = view.findViewById(R.id.header_txt);

        headerTxt.setText(AppUtil.getTerm("profile_photo_gallery"));
    }

}
