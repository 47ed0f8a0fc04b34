/*
 * Shows the avatar-creation options as swipeable pages built from the cached avatar type map,
 * keeps a row of indicator dots in step with the pager, and opens the screen for the chosen
 * option. onCreateView inflates the layout, binds the views through initLayouts, then reads the
 * "avatarTypes" object from the application store and, if its map is non-empty, hands it to
 * prepareAdapter. prepareAdapter turns map entries into pager items and attaches a page listener
 * that keeps the current page index in pos. The choose button reads pos to pick an item and either
 * replaces the fragment_avatar container with the matching screen or shows the AR option as a
 * dialog. The skip button dismisses the AvatarFragment given through setupAvatarFragment, and does
 * nothing if none was set.
 */
package com.teldanix.fragments.avatars;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.teldanix.R;
import com.teldanix.adapters.avatars.AvatarsPagerAdapter;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.avatars.AvatarTypes;
import com.qualania.network.maindata.avatars.AvatarViewPagerItem;
import com.qualania.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AvatarHolderFragment extends Fragment {

    private View view;
    private TextView headerTxt;
    private Button chooseAvatar;
    private Button skipForNow;
    private ViewPager viewPager;
    private AvatarsPagerAdapter avatarsPagerAdapter;
    /**
     * The constructor starts this as an empty list, so choose finds no item until prepareAdapter
     * replaces it with the built pages.
     */
    private ArrayList<AvatarViewPagerItem> avatarViewPagerItems;
    private Context context;
    private RadioGroup radioGroup;
    /**
     * -1 means no page has been reported yet; selectOpenFragment ignores taps until the page
     * listener sets a real index.
     */
    private int pos = -1;
    private AvatarTypes avatarTypes;
    private AvatarFragment avatarFragment;
    /**
     * The lowest OpenGL ES version, parsed as a double, that allows the AR option.
     */
    private static final double MIN_OPENGL_VERSION = 3.0;

    public AvatarHolderFragment() {
        avatarViewPagerItems = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_avatar_holder, container, false);
        context = view.getContext();
        initLayouts();
        // Fetched by key and cast; when nothing is stored the pager stays empty and no dots are
        // drawn.
        avatarTypes = (AvatarTypes) MyApplication.getInstance().get("avatarTypes");
        if (avatarTypes != null) {
            if (avatarTypes.getAvatarTypes().size() > 0) {
                prepareAdapter(avatarTypes.getAvatarTypes());

            }
        }
        return view;
    }

    /**
     * Must be called before the skip button can dismiss anything, since skip checks this reference
     * for null.
     */
    public void setupAvatarFragment(AvatarFragment avatarFragment) {
        this.avatarFragment = avatarFragment;
    }

    private void initLayouts() {
        headerTxt = view.findViewById(R.id.headerTxt);
        chooseAvatar = view.findViewById(R.id.btn);
        viewPager = view.findViewById(R.id.viewPager);
        radioGroup = view.findViewById(R.id.radio_group);
        skipForNow = view.findViewById(R.id.skip_for_now);

        headerTxt.setText(AppUtil.getTerm("avatar_types_header"));
        chooseAvatar.setText(AppUtil.getTerm("avatar_choose_btn"));
        skipForNow.setText(AppUtil.getTerm("avatar_skip_btn"));


        chooseAvatar.setOnClickListener(view -> {
            Util.handleMultipleClicks(chooseAvatar);

            selectOpenFragment();
        });

        skipForNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (avatarFragment != null) {
                    avatarFragment.dismiss();
                }
            }
        });
    }

    private void selectOpenFragment() {

        // The bounds check rejects the initial -1 and any index past the built pages, so a stale
        // pos cannot index out of range.
        if (avatarViewPagerItems != null && pos >= 0 && pos < avatarViewPagerItems.size()) {

            AvatarViewPagerItem avatarViewPagerItem = avatarViewPagerItems.get(pos);
            if (avatarViewPagerItem != null) {

                // Keys are the map values stored by prepareAdapter; a key matching none of these
                // four branches makes the tap do nothing.
                if (avatarViewPagerItem.getKey().equals("avatar_face_builder")) {
                    Fragment fragment = new FaceAvatarFragment();
                    FragmentManager fragmentManager = getParentFragmentManager();
                    // Replacing into the shared fragment_avatar container and adding to the back
                    // stack lets back navigation return to this pager with the same animations
                    // reversed.
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,
                            R.anim.enter_from_left,
                            R.anim.exit_from_right_animation)

                            .replace(R.id.fragment_avatar, fragment).addToBackStack(null).commit();
                } else if (avatarViewPagerItem.getKey().equals("avatar_jersey")) {
                    Fragment fragment = new JerseyAvatarFragment();
                    FragmentManager fragmentManager = getParentFragmentManager();
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,
                            R.anim.enter_from_left,
                            R.anim.exit_from_right_animation)

                            .replace(R.id.fragment_avatar, fragment).addToBackStack(null).commit();
                } else if (avatarViewPagerItem.getKey().equals("avatar_selfie")) {
                    Fragment fragment = new PhotoAvatarFragment();
                    FragmentManager fragmentManager = getParentFragmentManager();
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,
                            R.anim.enter_from_left,
                            R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_avatar, fragment).addToBackStack(null).commit();

                } else if (avatarViewPagerItem.getKey().equals("avatar_AR")) {
                    // The AR option is shown as a dialog on the activity's fragment manager
                    // instead of replacing the container, so this pager stays in place beneath it.
                    DialogFragment dialogFragment = new ArAvatarFragment();
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        }


    }

    /**
     * Each map key "1" to "4" picks the image and subtext term, while the map value becomes both
     * the header term key and the routing key. For example, entry "2" → "avatar_jersey" gives the
     * jersey image and a header from getTerm("avatar_jersey"), and routes to JerseyAvatarFragment.
     * The LinkedHashMap keeps insertion order, so pages appear in map order. Entries with other
     * keys produce no page.
     */
    private void prepareAdapter(LinkedHashMap<String, String> avatarTypes) {
        avatarViewPagerItems = new ArrayList<>();

        for (Map.Entry<String, String> entry : avatarTypes.entrySet()) {

            AvatarViewPagerItem item = new AvatarViewPagerItem();
            if (entry.getKey().equals("1")) {
                item.setImage(R.drawable.creator_avatar_x3);
                item.setHeaderTxt(AppUtil.getTerm(entry.getValue()));
                item.setKey(entry.getValue());
                item.setSubText(AppUtil.getTerm("avatar_custom_text"));
                avatarViewPagerItems.add(item);
            } else if (entry.getKey().equals("2")) {
                item.setImage(R.drawable.jersey_avatar_x3);
                item.setHeaderTxt(AppUtil.getTerm(entry.getValue()));
                item.setKey(entry.getValue());
                item.setSubText(AppUtil.getTerm("avatar_jersey_text"));
                avatarViewPagerItems.add(item);

            } else if (entry.getKey().equals("3")) {
                item.setImage(R.drawable.photo_avatar_x3);
                item.setHeaderTxt(AppUtil.getTerm(entry.getValue()));
                item.setKey(entry.getValue());
                item.setSubText(AppUtil.getTerm("avatar_photo_text"));
                avatarViewPagerItems.add(item);

            } else if (entry.getKey().equals("4")) {

                // The AR page is only added when the device passes the Android version and OpenGL
                // checks; otherwise that entry is dropped.
                if (checkIsSupportedDeviceOrFinish(context)) {
                    item.setImage(R.drawable.ar_avatar);
                    item.setHeaderTxt(AppUtil.getTerm(entry.getValue()));
                    item.setKey(entry.getValue());
                    item.setSubText(AppUtil.getTerm("avatar_ar_text"));
                    avatarViewPagerItems.add(item);

                }
            }
        }


        avatarsPagerAdapter = new AvatarsPagerAdapter(context, avatarViewPagerItems);
        viewPager.setAdapter(avatarsPagerAdapter);
        // Clearing first keeps repeated calls from stacking extra dots.
        radioGroup.removeAllViews();

        // Page indicator dots; the first one starts highlighted
        for (int i = 0; i < avatarTypes.size(); i++) {
            RadioButton rdbtn = new RadioButton(context);
            rdbtn.setButtonDrawable(R.drawable.grey_circle_swipe);
            int pad = dpToPx(context);
            rdbtn.setPadding(pad, 0, pad, 0);
            // The id equals the dot's index, which is what check(0) below relies on to target the
            // first dot.
            rdbtn.setId(i);
            // Dots are disabled so they only show the page and cannot be tapped.
            rdbtn.setEnabled(false);
            radioGroup.addView(rdbtn, i);

            if (i == 0) {
                rdbtn.setButtonDrawable(R.drawable.red_circle_swipe);
            }

        }

        radioGroup.check(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the pager's current item rather than the position argument, then paints
                // every dot grey and the current one red. For example, moving to page 2 greys dots
                // 0, 1 and 3 and reds dot 2.
                pos = viewPager.getCurrentItem();
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                    btn.setButtonDrawable(R.drawable.grey_circle_swipe);
                }

                RadioButton btn = (RadioButton) radioGroup.getChildAt(pos);
                btn.setButtonDrawable(R.drawable.red_circle_swipe);

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.getCurrentItem();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Also refreshes pos when a drag starts or the pager settles, so the choose button
                // sees the page that ended up current.
                pos = viewPager.getCurrentItem();

            }
        });

    }

    /**
     * Converts the _1dp dimension into pixels for dot padding; getDimension already returns
     * pixels, so the value is used as is.
     */
    public int dpToPx(Context context) {
        // The dimension is truncated to a whole pixel count by the int cast.
        return (int) context.getResources().getDimension(R.dimen._1dp);

    }

    // AR avatars need Android N or newer and OpenGL ES 3.0 or newer
    public static boolean checkIsSupportedDeviceOrFinish(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // The version string is parsed as a decimal. For example, "3.2" gives 3.2, which passes,
        // while "2.0" fails.
        String openGlVersionString = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
        if (Double.parseDouble(openGlVersionString) < MIN_OPENGL_VERSION) {

           return false;
        }

        return true;
    }
}
