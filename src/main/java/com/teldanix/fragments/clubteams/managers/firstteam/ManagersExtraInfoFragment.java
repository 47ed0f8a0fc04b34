/*
 * Shows one manager's details in a dialog. The details come from arguments holding a JSON-encoded
 * Manager plus position name, category id and menu index strings. onCreate sets a no-title wide
 * style, onCreateView inflates the layout and binds the views, and then getData decodes the
 * arguments and hands off to setData, which fills the screen; onStart sets the window animation
 * and onResume reports a usage code chosen by the menu index. setData routes each ManagerData
 * entry by its term id: name, short position and birth date go to fixed views, and every other
 * entry becomes a label-and-value row under linear_text_fields. Images load through Glide with a
 * timestamp both in the URL and as the cache signature.
 */
package com.teldanix.fragments.clubteams.managers.firstteam;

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
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.clubteams.Manager;
import com.qualania.network.maindata.clubteams.ManagerData;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ManagersExtraInfoFragment extends DialogFragment {

    /**
     * Captured in onCreateView and used by setData and onResume; onResume skips reporting while it
     * is null.
     */
    private Context context;
    /**
     * The empty default is overwritten by getString in getData, which yields null when the key is
     * absent.
     */
    private String positionName = "";
    private String categoryId = "";
    /**
     * Decoded in getData and dereferenced throughout setData, so the arguments must carry a
     * "manager" entry.
     */
    private Manager manager;
    /**
     * Selects the statistics code reported in onResume; null or unknown values report nothing.
     */
    private String menuIndex;
    /**
     * Entries that are not name, short position or birth date, rebuilt from scratch on each
     * setData call and rendered as dynamic rows.
     */
    private ArrayList<ManagerData> managerData;

    private ImageView ivManager;
    private ImageView ivNationality;
    private TextView tvBirthdayTerm;
    private TextView tvBirthdayValue;
    private TextView tvMangerName;
    private TextView tvManagerPosition;
    private LinearLayout linear_text_fields;
    private TextView tvPlayerBiography;
    private TextView tvBiographyValue;
    private TextView tvMangerCategory;

    /**
     * An empty public constructor lets the framework recreate the dialog; state arrives only
     * through the arguments bundle.
     */
    public ManagersExtraInfoFragment() {

    }

    /**
     * Attaches an empty bundle; ManagersFragment replaces it with setArguments before showing the
     * dialog.
     */
    public static ManagersExtraInfoFragment newInstance() {
        Bundle args = new Bundle();
        ManagersExtraInfoFragment fragment = new ManagersExtraInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_managers_extra_info, container, false);
        context = getContext();
        initViews(view);
        // Must run after initViews, since setData writes into the bound views.
        getData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog; the window animation
        // is set here because the dialog's window exists by onStart.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: "610" reports "711", "620" reports "721", "630" reports "731" and
        // "600" reports "701".
        if (context != null && menuIndex != null) {
            if(menuIndex.equals("610")){
                Util.collectUserStats(context, "711");
            }else if(menuIndex.equals("620")){
                Util.collectUserStats(context, "721");
            }else if(menuIndex.equals("630")){
                Util.collectUserStats(context, "731");
            }else if(menuIndex.equals("600")){
                Util.collectUserStats(context, "701");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called in onCreate, before the dialog is created.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.WideDialog;
        setStyle(style, theme);
    }

    private void initViews(View view) {
        ivManager = view.findViewById(R.id.ivManager);
        ivNationality = view.findViewById(R.id.ivNationality);
        tvBirthdayTerm = view.findViewById(R.id.tvBirthdayTerm);
        tvBirthdayValue = view.findViewById(R.id.tvBirthdayValue);
        tvMangerName = view.findViewById(R.id.tvMangerName);
        tvManagerPosition = view.findViewById(R.id.tvManagerPosition);
        // Container that setData appends the dynamic rows to; each ManagerData entry adds two
        // children.
        linear_text_fields = view.findViewById(R.id.linear_text_fields);
        tvPlayerBiography = view.findViewById(R.id.tvPlayerBiography);
        tvBiographyValue = view.findViewById(R.id.tvBiographyValue);
    }

    private void getData() {

        // Decodes the JSON produced by Gson.toJson in ManagersFragment.onImageClick.
        Gson gson = new Gson();


        if (getArguments() != null) {
            positionName = getArguments().getString("positionName");
            manager = gson.fromJson(getArguments().getString("manager"), Manager.class);
            categoryId = getArguments().getString("categoryId");
            menuIndex = getArguments().getString("menuIndex");
        }

        setData();

    }

    private void setData() {
        // The URL is picture + "?=" + ts, so with a ts of "5" it ends in "?=5". The ObjectKey
        // signature on ts makes a changed timestamp miss the disk cache, which stores only the
        // final resource.
        Glide.with(context)
                .load(manager.getPicture() + "?=" + manager.getTs())
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .signature(new ObjectKey(manager.getTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.big_player_placeholder)
                .into(ivManager);

        // A new list on each call, so rows are never carried over from a previous call.
        managerData = new ArrayList<>();

        // A single pass over the entries: each entry is tested against the filter and each display
        // branch independently.
        for (int i = 0; i < manager.getManagerData().size(); i++) {
            // The three ids excluded here are shown in fixed views below; the biography id is not
            // excluded, so it fills tvBiographyValue and also becomes a dynamic row.
            if (
                    !manager.getManagerData().get(i).getTermId().equals("manager_name")
                            &&
                            !manager.getManagerData().get(i).getTermId().equals("team_pos_short")
                            &&
                            !manager.getManagerData().get(i).getTermId().equals("manager_birth_date")
            ) {
                managerData.add(manager.getManagerData().get(i));
            }

            if (manager.getManagerData().get(i).getTermId().equals("manager_name")) {
                tvMangerName.setText(manager.getManagerData().get(i).getValue());
            }
            if (manager.getManagerData().get(i).getTermId().equals("team_pos_short")) {
                // An empty value shows "-" instead of a blank field; the birth date and biography
                // branches do the same.
                if (!manager.getManagerData().get(i).getValue().equals("")) {
                    tvManagerPosition.setText(manager.getManagerData().get(i).getValue());
                } else {
                    tvManagerPosition.setText("-");
                }
            }

            if (manager.getManagerData().get(i).getTermId().equals("manager_birth_date")) {
                // The birth date label comes from the entry's own term rather than a fixed string.
                tvBirthdayTerm.setText(manager.getManagerData().get(i).getTerm());
                if (!manager.getManagerData().get(i).getValue().equals("")) {
                    tvBirthdayValue.setText(manager.getManagerData().get(i).getValue());
                } else {
                    tvBirthdayValue.setText("-");
                }
            }

            if (manager.getManagerData().get(i).getTermId().equals("manager_biografia")) {
                tvPlayerBiography.setText(manager.getManagerData().get(i).getTerm());
                if (!manager.getManagerData().get(i).getValue().equals("")) {
                    tvBiographyValue.setText(manager.getManagerData().get(i).getValue());
                } else {
                    tvBiographyValue.setText("-");
                }
            }

        }

        // Each entry yields a horizontal header (optional icon, then the term in bold at 16sp)
        // followed by the value in normal weight at 18sp. The typefaces are loaded from assets on
        // each iteration.
        for (int i = 0; i < managerData.size(); i++) {
            Typeface normalTypeface = Typeface.createFromAsset(context.getAssets(), Constants.normalFont);
            Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), Constants.boldFont);

            // setMargins takes pixels: the header row gets 20px on the sides and top, and icon and
            // label each get 5/15/5/5 through separate but identical params.
            LinearLayout.LayoutParams paramsForTex = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsForTex.setMargins(20, 20, 20, 0);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(5, 15, 5, 5);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 15, 5, 5);

            // The Instagram and Twitter rows always load an icon, even when fieldIco is empty.
            // Their value text is clickable and opens the profile.
            if (managerData.get(i).getTermId().equals("manager_instagram")) {

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);

                TextView tv = new TextView(context);
                // The loop index serves as the label's view id, unique within this container's
                // dynamic rows.
                tv.setId(i);
                tv.setTag(managerData.get(i).getTerm());
                tv.setText(managerData.get(i).getTerm());
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tv.setTypeface(boldTypeface);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ImageView iconView = new ImageView(context);
                Glide.with(context)
                        .load(managerData.get(i).getFieldIco() + "?ts=" + managerData.get(i).getTs())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(managerData.get(i).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(iconView);

                linearLayout.addView(iconView, param);
                linearLayout.addView(tv, params);

                TextView tv1 = new TextView(context);
                tv1.setTag(managerData.get(i).getValue());
                tv1.setText(managerData.get(i).getValue());
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tv1.setTypeface(normalTypeface);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Copied to a final local because the lambda cannot capture the changing loop
                // variable.
                final String value = managerData.get(i).getValue();

                tv1.setOnClickListener(view -> {
                    // Sets openedWebView in the application-wide store before Util opens the
                    // profile for this value.
                    MyApplication.getInstance().set("openedWebView", true);
                    Util.openInstagramProfile(value,context);
                });

                linear_text_fields.addView(linearLayout, paramsForTex);
                linear_text_fields.addView(tv1);

            } else if (managerData.get(i).getTermId().equals("manager_twitter")) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);

                TextView tv = new TextView(context);
                tv.setId(i);
                tv.setTag(managerData.get(i).getTerm());
                tv.setText(managerData.get(i).getTerm());
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tv.setTypeface(boldTypeface);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ImageView iconView = new ImageView(context);
                Glide.with(context)
                        .load(managerData.get(i).getFieldIco() + "?ts=" + managerData.get(i).getTs())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(managerData.get(i).getTs()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(iconView);


                linearLayout.addView(iconView, param);
                linearLayout.addView(tv, params);

                TextView valueTextView = new TextView(context);
                valueTextView.setTag(managerData.get(i).getValue());
                valueTextView.setText(managerData.get(i).getValue());
                valueTextView.setGravity(Gravity.CENTER);
                valueTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                valueTextView.setTypeface(normalTypeface);
                valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                final String value = managerData.get(i).getValue();

                valueTextView.setOnClickListener(view -> {
                    MyApplication.getInstance().set("openedWebView", true);
                    Util.openTwitterProfile(value, context);
                });

                linear_text_fields.addView(linearLayout, paramsForTex);
                linear_text_fields.addView(valueTextView);
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);

                TextView tv = new TextView(context);
                tv.setId(i);
                tv.setTag(managerData.get(i).getTerm());
                tv.setText(managerData.get(i).getTerm());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                tv.setTypeface(boldTypeface);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // Other rows load an icon only when fieldIco is non-empty, with a minimum size of
                // 100px by 100px.
                if (!managerData.get(i).getFieldIco().equals("")){
                    ImageView iconView = new ImageView(context);
                    iconView.setMinimumWidth(100);
                    iconView.setMinimumHeight(100);
                    Glide.with(context)
                            .load(managerData.get(i).getFieldIco() + "?ts=" + managerData.get(i).getTs())
                            .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                            .signature(new ObjectKey(managerData.get(i).getTs()))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(iconView);

                    linearLayout.addView(iconView, param);
                }
                // Added after the icon so the icon sits to the left of the label.
                linearLayout.addView(tv, params);


                TextView valueTextView = new TextView(context);
                valueTextView.setTag(managerData.get(i).getValue());
                valueTextView.setText(managerData.get(i).getValue());
                valueTextView.setGravity(Gravity.CENTER);
                valueTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.login_green));
                valueTextView.setTypeface(normalTypeface);
                valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                linear_text_fields.addView(linearLayout, paramsForTex);
                linear_text_fields.addView(valueTextView);
            }
        }

        // The flag URL uses "?ts=" with the flag timestamp, and the same timestamp serves as the
        // cache signature.
        String nationalityURL = manager.getFlagIco() + "?ts=" + manager.getFlagTs();
        Glide.with(context)
                .load(nationalityURL)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .signature(new ObjectKey(manager.getFlagTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.country_placehodler)
                .into(ivNationality);
    }
}
