/*
 * Shows the signed-in user's avatar and nickname from Settings, plus one action row whose label
 * switches between logout and login. onCreateView looks up the views in initLayouts, attaches the
 * click listener, then loads the avatar and texts. The lookups must come first because every later
 * step uses those fields. Tapping the row always calls MainActivity.logout whichever label it
 * shows, so the hosting activity must be a MainActivity.
 */
package com.teldanix.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

public class ProfileHolderLoginFragment extends Fragment {

    private View view;
    private ProgressBar mainProgressBar;
    private ScrollView scrollView;

    private Context context;

    private TextView userNickName, logoutTxt;
    private RelativeLayout logoutRelative;
    private ImageView ivUserAvatar;

    public ProfileHolderLoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_profile_holder_login, container, false);

        context = view.getContext();

        initLayouts();

        setupClickLiseners();

        // Loads the avatar with a cross-fade, cropped to a circle and sized to 150 by 150 pixels.
        // The placeholder drawable serves both while loading and on failure, and nothing is
        // written to or read from the disk cache.
        Glide.with(context).load(Settings.getUserAvatarImageUrl(context)).transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).circleCrop().placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).override(150, 150).into(ivUserAvatar);
        userNickName.setText(Settings.getUserNick(context));

        // Only the exact value "0" selects the login label; any other value shows the logout
        // label.
        if (!Settings.getUserR(context).equals("0")) {
            logoutTxt.setText(AppUtil.getTerm(AppConstants.profile_logout));
        } else {
            logoutTxt.setText(AppUtil.getTerm(AppConstants.login_btn));
        }

        return view;
    }

    private void setupClickLiseners() {

        logoutRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.handleMultipleClicks(view);
                ((MainActivity) getActivity()).logout();
            }
        });
    }

    private void initLayouts() {

        ivUserAvatar = view.findViewById(R.id.profile_image);
        userNickName = view.findViewById(R.id.user_nick_name);
        logoutRelative = view.findViewById(R.id.logout_relative);
        logoutTxt = view.findViewById(R.id.logout_txt);
    }

}
