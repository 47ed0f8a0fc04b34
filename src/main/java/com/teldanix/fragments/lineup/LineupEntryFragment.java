/*
 * Dialog for the first step of building a lineup. The user picks a formation from a horizontal
 * snapping list and a field colour from four swipeable field images, then Next opens
 * CreateLineupSecondFragment with both choices. Formations come from the LineUp object in the
 * shared MyApplication store and are copied into formationArrayList; onFormationClick sets their
 * selection flags and onDestroyView clears them. The field list's scroll listener tracks the fully
 * visible image in visibleItem and lights the matching one of four indicator views, while coins,
 * points and the avatar come from shared state and settings.
 */
package com.teldanix.fragments.lineup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.lineup.formations.FormationsAdapter;
import com.teldanix.adapters.lineup.lineup.LineupFiledAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.lineup.Formation;
import com.qualania.network.maindata.lineup.LineUp;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;

public class LineupEntryFragment extends DialogFragment implements FormationClickListener {

    private FragmentManager fragmentManager;
    private Context context;
    private TextView tvLineupTitle, tvChooseFormationType, tvPickFieldColor;
    private Button btnNext, btnCancel;
    private RecyclerView rvImages, rvFormations;
    private ImageView ivClose, ivUserAvatar;
    /**
     * Field drawables in pager order; each index matches a visibleItem value and one of the four
     * indicator views.
     */
    private static int[] images = new int[4];
    private View firstPosition, secondPosition, thirdPosition, fourthPosition;
    /**
     * Index of the fully visible field image, sent to the next step; it starts at 0, the first
     * field.
     */
    private int visibleItem = 0;
    private LineupFiledAdapter lineupFiledAdapter;
    private FormationsAdapter formationAdapter;
    private PagerSnapHelper pagerSnapHelper, formationPagerSnapHelper;
    private LinearLayoutManager fieldLayoutManager, formationsLayoutManager;
    private ArrayList<Formation> formationArrayList;
    /**
     * Lineup string of the chosen formation; while it is empty, Next shows a notice instead of
     * moving on.
     */
    private String selectedFormation = "";
    private TextView tvPoints, tvCoins;
    private RelativeLayout rlNotification;
    private FormationClickListener formationClickListener;
    private LineUp lineup;
    /**
     * Passed on to CreateLineupSecondFragment; only the one-argument constructor sets it.
     */
    private LineUpInterface lineUpInterface;
    /**
     * next_event value from the arguments, forwarded unchanged to the second step.
     */
    private String temp = "";

    public LineupEntryFragment() {
    }

    public LineupEntryFragment(LineUpInterface lineUpInterface) {
        this.lineUpInterface = lineUpInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container whenever container is
        // non-null.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_lineup_entry, container);
        context = getContext();
        formationClickListener = this;
        fragmentManager = getParentFragmentManager();
        Bundle bundle = getArguments();
        // Bundle.getString returns null for a missing key, so with the empty bundle from
        // newInstance, temp becomes null rather than empty.
        if (bundle != null) {
            temp = bundle.getString("next_event");
        }
        // Order matters: the views must be found before getData and setTerms write to them, and
        // createFieldAdapter also wires the buttons.
        initViews(view);
        getData();
        setTerms();
        createFieldAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The list holds the same Formation objects as the shared LineUp, so the flags are cleared
        // here to keep a selection from showing when the dialog opens again.
        for (int i = 0; i < formationArrayList.size(); i++)
            formationArrayList.get(i).setFormationSelected(false);
        super.onDestroyView();
    }

    private void getData() {
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        // The avatar skips Glide's disk cache and is cropped to a 150 by 150 circle, showing the
        // placeholder until it loads.
        Glide.with(context).load(Settings.getUserAvatarImageUrl(context)).placeholder(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().override(150, 150).into(ivUserAvatar);
        ivUserAvatar.setOnClickListener(v -> {
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity) getActivity()).userProfileClick();
        });
        selectedFormation = "";
        lineup = new LineUp();
        // Replaces the LineUp made just above with the stored one, which is null when the store
        // has none.
        lineup = (LineUp) MyApplication.getInstance().get("lineUp");
        formationArrayList = new ArrayList<>();
        // Copies the list, not the formations: the Formation objects stay shared with the store.
        if (lineup != null && lineup.getFormations() != null && lineup.getFormations().size() > 0)
            formationArrayList = new ArrayList<>(lineup.getFormations());
        // With no formations, the formations adapter is never built and formationAdapter stays
        // null.
        if (formationArrayList != null && formationArrayList.size() > 0)
            createFormationsAdapter();
    }

    private void createFormationsAdapter() {
        // PagerSnapHelper settles one formation in place after each fling, as a pager would.
        formationPagerSnapHelper = new PagerSnapHelper();
        formationsLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvFormations.setHorizontalScrollBarEnabled(true);
        formationAdapter = new FormationsAdapter(formationArrayList, context, formationClickListener);
        rvFormations.setAdapter(formationAdapter);
        rvFormations.setLayoutManager(formationsLayoutManager);
        formationPagerSnapHelper.attachToRecyclerView(rvFormations);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied in onStart because the dialog and its window exist by then.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, because the style has to be fixed before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void createFieldAdapter() {
        // Array order gives visibleItem its meaning: 0 green_field, 1 blue_filed, 2 white_field, 3
        // gray_field.
        images = new int[]{R.drawable.green_field, R.drawable.blue_filed, R.drawable.white_field, R.drawable.gray_field};
        lineupFiledAdapter = new LineupFiledAdapter(context, images);
        rvImages.setAdapter(lineupFiledAdapter);
        pagerSnapHelper = new PagerSnapHelper();
        fieldLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvImages.setHorizontalScrollBarEnabled(true);
        rvImages.setLayoutManager(fieldLayoutManager);
        pagerSnapHelper.attachToRecyclerView(rvImages);

        rvImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 when no image is fully in view mid-swipe; no branch matches then, so
                // the indicators keep their last colours while visibleItem holds -1.
                visibleItem = fieldLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Exactly one indicator turns register_red and the other three
                // lineup_gray_indicator.
                if (visibleItem == 0) {
                    firstPosition.setBackgroundColor(getResources().getColor(R.color.register_red));
                    secondPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    thirdPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    fourthPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                } else if (visibleItem == 1) {
                    firstPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    secondPosition.setBackgroundColor(getResources().getColor(R.color.register_red));
                    thirdPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    fourthPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                } else if (visibleItem == 2) {
                    firstPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    secondPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    thirdPosition.setBackgroundColor(getResources().getColor(R.color.register_red));
                    fourthPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                } else if (visibleItem == 3) {
                    firstPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    secondPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    thirdPosition.setBackgroundColor(getResources().getColor(R.color.lineup_gray_indicator));
                    fourthPosition.setBackgroundColor(getResources().getColor(R.color.register_red));
                }
            }
        });
        // Next always puts visibleItem in the bundle, but opens the second step only once a
        // formation is picked; otherwise an info notification appears in rlNotification.
        btnNext.setOnClickListener(v -> {
            CreateLineupSecondFragment createLineupSecondFragment = CreateLineupSecondFragment.newInstance(lineUpInterface);
            Bundle bundle = new Bundle();
            bundle.putInt("visibleItem", visibleItem);
            if (!selectedFormation.equals("")) {
                bundle.putString("next_event", temp);
                bundle.putString("selectedFormation", selectedFormation);
                createLineupSecondFragment.setArguments(bundle);
                // This dialog is not dismissed here, so it stays open beneath the second step.
                createLineupSecondFragment.show(getParentFragmentManager(), "create_lineup_second_fragment");
            } else
                Util.makeNotification(GFMinimalNotificationStyle.INFO, context, AppUtil.getTerm(AppConstants.select_formation), rlNotification, 2000, 500);
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Texts come from AppUtil.getTerm by key, not from string resources.
     */
    private void setTerms() {
        tvLineupTitle.setText(AppUtil.getTerm("lineup_title"));
        tvChooseFormationType.setText(AppUtil.getTerm("lineup_choose_formation_type_title"));
        tvPickFieldColor.setText(AppUtil.getTerm("lineup_pick_filed_color_title"));
        btnCancel.setText(AppUtil.getTerm("cancel_text"));
        btnNext.setText(AppUtil.getTerm("next_title"));
    }

    private void initViews(View view) {
        tvLineupTitle = view.findViewById(R.id.tvLineupTitle);
        tvChooseFormationType = view.findViewById(R.id.tvChooseFormationType);
        tvPickFieldColor = view.findViewById(R.id.tvPickFieldColor);
        btnNext = view.findViewById(R.id.btnNext);
        btnCancel = view.findViewById(R.id.btnCancel);
        rvImages = view.findViewById(R.id.rvImages);
        firstPosition = view.findViewById(R.id.firstPosition);
        secondPosition = view.findViewById(R.id.secondPosition);
        thirdPosition = view.findViewById(R.id.thirdPosition);
        fourthPosition = view.findViewById(R.id.fourthPosition);
        ivClose = view.findViewById(R.id.ivClose);
        // The close icon is hidden; btnCancel dismisses the dialog instead.
        ivClose.setVisibility(View.GONE);
        rvFormations = view.findViewById(R.id.rvFormations);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvCoins = view.findViewById(R.id.tvCoins);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    /**
     * The arguments bundle is empty, so onCreateView finds no next_event key.
     */
    public static LineupEntryFragment newInstance(LineUpInterface lineUpInterface) {
        Bundle args = new Bundle();
        LineupEntryFragment fragment = new LineupEntryFragment(lineUpInterface);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFormationClick(Formation formation, int position) {
        selectedFormation = formation.getLineup();
        for (int i = 0; i < formationArrayList.size(); i++) {
            if (formation.getFormationId().equals(formationArrayList.get(i).getFormationId()))
                formationArrayList.get(i).setFormationSelected(true);
            else
                formationArrayList.get(i).setFormationSelected(false);
        }
        formationAdapter.notifyDataSetChanged();
    }
}
