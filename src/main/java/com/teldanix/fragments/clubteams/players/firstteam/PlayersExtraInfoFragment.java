/*
 * Shows one player's details in a wide dialog with no title. onCreate sets the dialog style, and
 * onCreateView inflates the layout, binds the views and calls getData. getData reads the player
 * JSON and three strings from the arguments, then setData fills the fixed fields and the portrait,
 * builds one row for each remaining data entry and loads the flag. menuIndex, once read, picks the
 * portrait placeholder and the statistics code sent in onResume, and onStart sets the window
 * animation. The arguments must be set before onCreateView runs, because getData reads them there.
 */
package com.teldanix.fragments.clubteams.players.firstteam;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.clubteams.Player;
import com.qualania.network.maindata.clubteams.PlayerData;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PlayersExtraInfoFragment extends DialogFragment {

    private TextView tvPlayerNumber, tvPlayerHeight,
            tvPlayerHeightValue, tvPlayerWeight,
            tvPlayerWeightValue, tvPlayerBiography,
            tvBiographyValue, tvPlayerShortName;
    private ImageView ivPlayer;
    private ImageView ivNationality;
    private Context context;
    /**
     * Player data entries whose term id is not one of the five shown in fixed views; setData
     * builds a new list on each call and turns each entry into a row.
     */
    private ArrayList<PlayerData> filteredPlayerData;
    private TextView tvPlayerPosition, tvPositionValue;

    private Player player;
    /**
     * categoryId, positionName and menuIndex start empty, but getData replaces them with the
     * argument values, so a missing key leaves null in place of the empty default.
     */
    private String categoryId = "";
    private String positionName = "";
    private String menuIndex = "";
    private LinearLayout linear_text_fields;

    public PlayersExtraInfoFragment() {
    }

    /**
     * context is captured before initViews and getData because setData uses it for Glide and
     * typefaces, and initViews must run first because setData writes into the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_players_extra_info, container, false);
        context = getContext();
        initViews(view);
        getData();

        return view;
    }

    /**
     * Sends statistics code "611" when menuIndex is "610" and "601" otherwise; context is only
     * assigned in onCreateView, so the check skips reporting when getContext returned null there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (context != null){
            if (menuIndex.equals("610")){
                Util.collectUserStats(context, "611");
            }else {
                Util.collectUserStats(context, "601");
            }
        }
    }

    private void initViews(View view) {
        ivPlayer = view.findViewById(R.id.ivPlayer);
        tvPlayerHeight = view.findViewById(R.id.tvPlayerHeight);
        tvPlayerHeightValue = view.findViewById(R.id.tvPlayerHeightValue);
        tvPlayerWeight = view.findViewById(R.id.tvPlayerWeight);
        tvPlayerWeightValue = view.findViewById(R.id.tvPlayerWeightValue);
        tvPlayerBiography = view.findViewById(R.id.tvPlayerBiography);
        tvBiographyValue = view.findViewById(R.id.tvBiographyValue);
        tvPlayerShortName = view.findViewById(R.id.tvPlayerShortName);
        tvPlayerNumber = view.findViewById(R.id.tvPlayerNumber);
        ivNationality = view.findViewById(R.id.ivNationality);
        tvPlayerPosition = view.findViewById(R.id.tvPlayerPosition);
        tvPositionValue = view.findViewById(R.id.tvPositionValue);
        linear_text_fields = view.findViewById(R.id.linear_text_fields);
    }

    /**
     * getDialog returns null when the fragment is not shown as a dialog, so the animation is only
     * applied when a dialog window exists, and again on each start.
     */
    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    /**
     * The style is set here because DialogFragment only applies setStyle if it is called before
     * its dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    /**
     * The keys "player", "categoryId", "positionName" and "menuIndex" match those
     * PlayersFragment.onImageClick puts in the bundle; the Player created first is replaced by the
     * one Gson parses.
     */
    private void getData() {
        player = new Player();
        String jsonPlayer = getArguments().getString("player");
        player = new Gson().fromJson(jsonPlayer, Player.class);
        categoryId = getArguments().getString("categoryId");
        positionName = getArguments().getString("positionName");
        menuIndex = getArguments().getString("menuIndex");

        setData(player);
    }

    /**
     * menuIndex "610" selects the women_big placeholder and any other value selects
     * big_player_placeholder. The URL is picture + "?=" + ts, so picture "p.jpg" with ts "5" loads
     * "p.jpg?=5". The ObjectKey signature on ts makes Glide treat a new ts as a new cache entry,
     * and RESOURCE keeps only the decoded result on disk.
     */
    private void setData(Player player) {

        if (menuIndex.equals("610")) {
            Glide.with(context).load(player.getPicture() + "?=" + player.getTs())
                    .signature(new ObjectKey(player.getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.women_big)
                    .into(ivPlayer);
        } else {
            Glide.with(context).load(player.getPicture() + "?=" + player.getTs())
                    .signature(new ObjectKey(player.getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.big_player_placeholder)
                    .into(ivPlayer);
        }

        // A single pass both filters and fills the fixed views. An entry with one of the five term
        // ids goes to its view and every other entry goes to filteredPlayerData. If an id appears
        // twice, the later entry's text wins; if it never appears, the view keeps its layout text.
        filteredPlayerData = new ArrayList<>();
        for (int i = 0; i < player.getPlayerData().size(); i++) {
            if (!player.getPlayerData().get(i).getTermId().equals("player_height") &&
                    (!player.getPlayerData().get(i).getTermId().equals("player_weight")) &&
                    (!player.getPlayerData().get(i).getTermId().equals("player_name")) &&
                    (!player.getPlayerData().get(i).getTermId().equals("player_biografia")) &&
                    (!player.getPlayerData().get(i).getTermId().equals("player_jersey_number")))
                filteredPlayerData.add(player.getPlayerData().get(i));

            // Labels come from the entry's term and values from its value; an empty value shows
            // "-" for height, weight, biography and jersey number.
            if (player.getPlayerData().get(i).getTermId().equals("player_height")) {
                tvPlayerHeight.setText(player.getPlayerData().get(i).getTerm());
                if (!player.getPlayerData().get(i).getValue().equals("")) {
                    tvPlayerHeightValue.setText(player.getPlayerData().get(i).getValue());
                } else {
                    tvPlayerHeightValue.setText("-");
                }
            }
            if (player.getPlayerData().get(i).getTermId().equals("player_weight")) {
                tvPlayerWeight.setText(player.getPlayerData().get(i).getTerm());
                if (!player.getPlayerData().get(i).getValue().equals("")) {
                    tvPlayerWeightValue.setText(player.getPlayerData().get(i).getValue());
                } else {
                    tvPlayerWeightValue.setText("-");
                }
            }
            // Unlike the other fixed fields, an empty name value leaves the short name view as it
            // is instead of showing "-".
            if (player.getPlayerData().get(i).getTermId().equals("player_name")) {
                if (!player.getPlayerData().get(i).getValue().equals(""))
                    tvPlayerShortName.setText(player.getPlayerData().get(i).getValue());
            }
            if (player.getPlayerData().get(i).getTermId().equals("player_biografia")) {
                tvPlayerBiography.setText(player.getPlayerData().get(i).getTerm());
                if (!player.getPlayerData().get(i).getValue().equals("")) {
                    tvBiographyValue.setText(player.getPlayerData().get(i).getValue());
                } else {
                    tvBiographyValue.setText("-");
                }
            }
            if (player.getPlayerData().get(i).getTermId().equals("player_jersey_number")) {
                if (!player.getPlayerData().get(i).getValue().equals("")) {
                    tvPlayerNumber.setText(player.getPlayerData().get(i).getValue());
                } else {
                    tvPlayerNumber.setText("-");
                }
            }
        }


        // Builds the rows in list order. Each row is a centered horizontal header (optional icon
        // plus bold term at 16sp) followed by a centered value text at 18sp, and both are appended
        // to linear_text_fields. The margins are plain pixel values.
        for (int i = 0; i < filteredPlayerData.size(); i++) {

            // Both typefaces are loaded from assets again on every iteration.
            Typeface face_normal = Typeface.createFromAsset(context.getAssets(), Constants.normalFont);
            Typeface face_bold = Typeface.createFromAsset(context.getAssets(), Constants.boldFont);
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lparam.setMargins(20, 20, 20, 0);

            LinearLayout.LayoutParams image_param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            image_param.setMargins(5, 15, 5, 5);

            LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            text_param.setMargins(5, 15, 5, 5);
            // The Instagram row always loads an icon, even when fieldIco is empty, unlike the
            // generic branch. The icon URL uses "?ts=" with a ts signature, so fieldIco "i.png"
            // with ts "3" loads "i.png?ts=3".
            if (filteredPlayerData.get(i).getTermId().equals("player_instagram")) {
                LinearLayout layout_instagram = new LinearLayout(context);
                layout_instagram.setOrientation(LinearLayout.HORIZONTAL);
                layout_instagram.setGravity(Gravity.CENTER);

                TextView tvInstagram = new TextView(context);
                tvInstagram.setId(i);
                tvInstagram.setTag(filteredPlayerData.get(i).getTerm());
                tvInstagram.setText(filteredPlayerData.get(i).getTerm());
                tvInstagram.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tvInstagram.setTypeface(face_bold);
                tvInstagram.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ImageView ivInstagram = new ImageView(context);
                Glide.with(context)
                        .load(filteredPlayerData.get(i).getFieldIco() + "?ts=" + filteredPlayerData.get(i).getTs())
                        .signature(new ObjectKey(filteredPlayerData.get(i).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivInstagram);

                layout_instagram.addView(ivInstagram, image_param);
                layout_instagram.addView(tvInstagram, text_param);

                TextView tvInstagramValue = new TextView(context);
                tvInstagramValue.setTag(filteredPlayerData.get(i).getValue());
                tvInstagramValue.setText(filteredPlayerData.get(i).getValue());
                tvInstagramValue.setGravity(Gravity.CENTER);
                tvInstagramValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tvInstagramValue.setTypeface(face_normal);
                tvInstagramValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                linear_text_fields.addView(layout_instagram, lparam);
                linear_text_fields.addView(tvInstagramValue);
                // The value is copied to a local so the click lambda can capture it. A click sets
                // the application flag "openedWebView" to true before Util.openInstagramProfile
                // opens the profile.
                String instaValue = filteredPlayerData.get(i).getValue();
                tvInstagramValue.setOnClickListener(view1 -> {
                    MyApplication.getInstance().set("openedWebView", true);
                    Util.openInstagramProfile(instaValue, context);
                });

            } else if (filteredPlayerData.get(i).getTermId().equals("player_twitter")) {
                LinearLayout layout_instagram = new LinearLayout(context);
                layout_instagram.setOrientation(LinearLayout.HORIZONTAL);
                layout_instagram.setGravity(Gravity.CENTER);

                TextView tvInstagram = new TextView(context);
                tvInstagram.setId(i);
                tvInstagram.setTag(filteredPlayerData.get(i).getTerm());
                tvInstagram.setText(filteredPlayerData.get(i).getTerm());
                tvInstagram.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tvInstagram.setTypeface(face_bold);
                tvInstagram.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ImageView ivInstagram = new ImageView(context);
                Glide.with(context)
                        .load(filteredPlayerData.get(i).getFieldIco() + "?ts=" + filteredPlayerData.get(i).getTs())
                        .signature(new ObjectKey(filteredPlayerData.get(i).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivInstagram);

                layout_instagram.addView(ivInstagram, image_param);
                layout_instagram.addView(tvInstagram, text_param);

                TextView tvTwitterValue = new TextView(context);
                tvTwitterValue.setTag(filteredPlayerData.get(i).getValue());
                tvTwitterValue.setText(filteredPlayerData.get(i).getValue());
                tvTwitterValue.setGravity(Gravity.CENTER);
                tvTwitterValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tvTwitterValue.setTypeface(face_normal);
                tvTwitterValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                linear_text_fields.addView(layout_instagram, lparam);
                linear_text_fields.addView(tvTwitterValue);

                String twitterValue = filteredPlayerData.get(i).getValue();
                tvTwitterValue.setOnClickListener(view1 -> {
                    MyApplication.getInstance().set("openedWebView", true);
                    Util.openTwitterProfile(twitterValue, context);
                });
            } else {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER);

                TextView txt = new TextView(context);
                txt.setId(i);
                txt.setTag(filteredPlayerData.get(i).getTerm());
                txt.setText(filteredPlayerData.get(i).getTerm());
                txt.setGravity(Gravity.CENTER);
                txt.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                txt.setTypeface(face_bold);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                if (!filteredPlayerData.get(i).getFieldIco().equals("")) {
                    ImageView ivInstagram = new ImageView(context);
                    // Icons in generic rows get a minimum size of 100 by 100 pixels, which the
                    // Instagram and Twitter icons do not.
                    ivInstagram.setMinimumWidth(100);
                    ivInstagram.setMinimumHeight(100);
                    Glide.with(context)
                            .load(filteredPlayerData.get(i).getFieldIco() + "?ts=" + filteredPlayerData.get(i).getTs())
                            .signature(new ObjectKey(filteredPlayerData.get(i).getTs()))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(ivInstagram);

                    layout.addView(ivInstagram, image_param);
                }

                layout.addView(txt, text_param);

                TextView tvTwitterValue = new TextView(context);
                tvTwitterValue.setTag(filteredPlayerData.get(i).getValue());
                tvTwitterValue.setText(filteredPlayerData.get(i).getValue());
                tvTwitterValue.setGravity(Gravity.CENTER);
                tvTwitterValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tvTwitterValue.setTypeface(face_normal);
                tvTwitterValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                linear_text_fields.addView(layout, lparam);
                linear_text_fields.addView(tvTwitterValue);
            }

        }

        // The label text is looked up by the term key "player_position", and the value is the
        // positionName argument, which PlayersFragment sets from the position group's term.
        String positionText = AppUtil.getTerm("player_position");
        tvPlayerPosition.setText(positionText);
        tvPositionValue.setText(positionName);

        // Country Flag
        String imgPath = player.getFlagIco() + "?ts=" + player.getFlagTs();
        // The flag URL and signature use flagTs the same way the portrait uses ts, with a
        // cross-fade, a circle crop and a placeholder until the image arrives.
        Glide.with(context)
                .load(imgPath)
                .transition(DrawableTransitionOptions
                        .withCrossFade(new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true).build()))
                .signature(new ObjectKey(player.getFlagTs()))
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.country_placehodler)
                .into(ivNationality);
    }

    /**
     * Returns the fragment with an empty Bundle; PlayersFragment.onImageClick replaces it through
     * setArguments with the filled Bundle before show, and getData needs that Bundle.
     */
    public static PlayersExtraInfoFragment newInstance() {
        Bundle args = new Bundle();

        PlayersExtraInfoFragment fragment = new PlayersExtraInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
