/*
 * Shows a wide, untitled dialog after a gallery picture is finished, with the user's stored
 * points, coins and avatar. When a lineup JSON comes in the arguments, it also shows a share panel
 * with that lineup's reward values. onCreateView binds the views, then updateUserInfo copies the
 * arguments into fields that the share and close handlers read later. Tapping the share panel
 * opens the system chooser for the image URI. If the share flag in Settings is not yet set, it
 * also posts an event_lineup request, and onLineupShared then sets that flag and refreshes the
 * stored and shown balances.
 */
package com.teldanix.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.onrequest.eventlineup.LineUpXml;
import com.qualania.network.onrequest.games.GameResultsInterface;
import com.qualania.network.onrequest.games.GamesResultsXml;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.HashMap;

public class GalleryFinishDialogFragment extends DialogFragment implements GameResultsInterface, LineUpInterface {
    /**
     * View references are filled by initViews and must be bound before updateUserInfo and
     * clickListeners touch them.
     */
    private TextView tvCoins, tvPoints, tvShareCoins, tvSharePoints, tvShareTitle, tvShareMessage;
    private ImageView ivUserAvatar, ivClose, ivScreenshot;
    private LinearLayout llShare, llHeader, mainLayout;
    private Context context;
    private HashMap<String, String> data;
    private GameResultsInterface gameResultsInterface;
    private LineUpInterface lineUpInterface;
    private NetworkViewModel networkViewModel;
    private LineUpXml lineUpXml;
    /**
     * These start as empty strings, but updateUserInfo overwrites them with Bundle.getString
     * results, which are null for any key the arguments lack.
     */
    private String temp = "", sportEventId = "", screen = "", imagePath = "", uri = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_gallery_finish, container);
        initViews(view);
        // Context is taken before updateUserInfo because Glide, Settings and the badge call there
        // all need it.
        context = getContext();
        // The fragment is its own callback for both interfaces; lineUpInterface is handed to
        // sendEventLineUp, so that request's results come back to the methods below.
        gameResultsInterface = this;
        lineUpInterface = this;
        // The ViewModel is scoped to this fragment, and it must exist before updateUserInfo, which
        // may call showBadgeFromFragment on it.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        updateUserInfo();
        clickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set only in onCreateView, so it stays null until the view exists.
        if (context != null) {
            Util.collectUserStats(context, "405");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is already in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void updateUserInfo() {
        // Balances are read from the app-wide store and cast to String; any other stored type
        // would throw ClassCastException here.
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        // The avatar is loaded with disk caching off, so each open fetches it again, scaled to
        // 150x150 and circle-cropped, with the placeholder shown while loading and on error.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
        // newInstance supplies an empty Bundle, so without extra keys every getString returns
        // null, Gson gives null for the null lineupInfo, and the share panel is hidden.
        if (getArguments() != null) {
            final Gson gson = new Gson();
            temp = getArguments().getString("lineupInfo");
            lineUpXml = gson.fromJson(temp, LineUpXml.class);
            sportEventId = getArguments().getString("sportEventId");
            screen = getArguments().getString("screen");
            imagePath = getArguments().getString("imagePath");
            uri = getArguments().getString("uri");
        }
        // The share panel and any reward or badge popups depend only on whether lineupInfo parsed
        // to an object.
        if (lineUpXml != null) {
            if (lineUpXml.getUserInfoLineUp() != null) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showDailyReward(lineUpXml.getUserInfoLineUp());
                }
            }
            llShare.setVisibility(View.VISIBLE);
            tvShareTitle.setText(AppUtil.getTerm("games_share_title"));
            // Share info and its coin and point parts are read without null checks, so a parsed
            // lineup must include them.
            tvShareCoins.setText(lineUpXml.getShareInfo().getShareCoins().getShareCoins());
            tvSharePoints.setText(lineUpXml.getShareInfo().getSharePoints().getSharePoints());

            tvShareMessage.setText(AppUtil.getTerm("games_share_txt"));
            if (lineUpXml.getUserInfoLineUp() != null && lineUpXml.getUserInfoLineUp().getUserBadge() != null) {
                networkViewModel.showBadgeFromFragment(lineUpXml.getUserInfoLineUp().getUserBadge(), context);
            }
            // Screenshot, header and panel are hidden before the chooser opens; shareResults makes
            // the panel visible again afterwards.
            llShare.setOnClickListener(v -> {
                ivScreenshot.setVisibility(View.GONE);
                llHeader.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                Uri u = Uri.parse(uri);
                if (u != null) {
                    shareResults(u);
                }
            });
        } else {
            llShare.setVisibility(View.GONE);
        }
    }

    /**
     * Launches an ACTION_SEND chooser for the given image URI with read permission granted, then
     * reports the share to the server unless Settings already records one.
     */
    private void shareResults(final Uri u) {
        if (u != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(u, getActivity().getContentResolver().getType(u));
            intent.putExtra(Intent.EXTRA_STREAM, u);
            intent.setType("image/jpeg");
            startActivity(Intent.createChooser(intent, "Choose an app"));
            llShare.setVisibility(View.VISIBLE);
        }
        // Report the share to the server only once per user
        if (!Settings.getLineupUploadShared(context)) {
            data = new HashMap<>();
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "YOUR_APP_ID");
            data.put("user_id", Settings.getUserR(context));
            data.put("action", "1");
            data.put("sport_event_id", sportEventId);
            data.put("p", "event_lineup");
            // The server reply is delivered through lineUpInterface, that is, this fragment's
            // LineUpInterface methods.
            networkViewModel.sendEventLineUp(data, lineUpInterface, "", context);
        }
    }

    private void initViews(final View view) {
        tvCoins = view.findViewById(R.id.tvCoins);
        ivClose = view.findViewById(R.id.ivClose);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        llShare = view.findViewById(R.id.llShare);
        tvShareCoins = view.findViewById(R.id.tvShareCoins);
        tvSharePoints = view.findViewById(R.id.tvSharePoints);
        tvShareTitle = view.findViewById(R.id.tvShareTitle);
        tvShareMessage = view.findViewById(R.id.tvShareMessage);
        ivScreenshot = view.findViewById(R.id.ivScreenshot);
        llHeader = view.findViewById(R.id.llHeader);
        mainLayout = view.findViewById(R.id.mainLayout);
        // The thank-you texts are local to this method and set once from the term lookup; they are
        // not changed later.
        TextView tvThanksTitle = view.findViewById(R.id.tvThanksTitle);
        TextView tvThanksDesc = view.findViewById(R.id.tvThanksDesc);
        tvThanksTitle.setText(AppUtil.getTerm("gallery_pic_finish_title"));
        tvThanksDesc.setText(AppUtil.getTerm("gallery_pic_finish_desc"));
    }

    private void clickListeners() {
        ivClose.setOnClickListener(v -> {
            // On the lineup screen, closing dismisses every lineup-flow dialog found by tag in the
            // parent manager, this one included; tags not present are skipped. Other screens
            // dismiss only this dialog.
            if ("lineup".equals(screen)) {
                Fragment fragment = getParentFragmentManager().findFragmentByTag("gallery_finish_dialog_fragment");
                if (fragment != null) {
                    ((DialogFragment) fragment).dismiss();
                }
                fragment = getParentFragmentManager().findFragmentByTag("lineup_post_image_fragment");
                if (fragment != null) {
                    ((DialogFragment) fragment).dismiss();
                }
                fragment = getParentFragmentManager().findFragmentByTag("create_lineup_second_fragment");
                if (fragment != null) {
                    ((DialogFragment) fragment).dismiss();
                }
                fragment = getParentFragmentManager().findFragmentByTag("lineup_entry_fragment");
                if (fragment != null) {
                    ((DialogFragment) fragment).dismiss();
                }
            } else {
                dismiss();
            }
        });
        // The avatar opens the user profile through the host activity, which must be a
        // MainActivity.
        ivUserAvatar.setOnClickListener(v -> {
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity) getActivity()).userProfileClick();
        });
    }

    /**
     * Arguments start empty, so the share panel stays hidden unless the caller adds the
     * lineupInfo, uri and related keys before the dialog is shown.
     */
    public static GalleryFinishDialogFragment newInstance() {
        Bundle args = new Bundle();
        GalleryFinishDialogFragment fragment = new GalleryFinishDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Game results are not used by this dialog.
     */
    @Override
    public void onResultsSent(GamesResultsXml gamesResultsXml, String game) {

    }

    @Override
    public void onReceivedReward(UserInfo userInfoLineUp) {
        if (userInfoLineUp != null) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDailyReward(userInfoLineUp);
            }
        }
    }

    @Override
    public void onResultShared(GamesResultsXml gamesResultsXml) {

    }

    @Override
    public void onLineupShared(LineUpXml lineUpXml) {
        // The reward popup uses the lineup parsed from the arguments, while the balances below
        // come from the callback's lineUpXml.
        if (this.lineUpXml.getUserInfoLineUp() != null) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDailyReward(this.lineUpXml.getUserInfoLineUp());
            }
        }
        // Recording the share makes shareResults skip the server report on later shares.
        Settings.setLineupUploadShared(context, true);
        MyApplication.getInstance().set("virtualPoints", lineUpXml.getUserInfoLineUp().getVirtualPoints().getVirtualPoints());
        MyApplication.getInstance().set("walletCoins", lineUpXml.getUserInfoLineUp().getWalletCoins().getWalletCoins());
        tvPoints.setText(lineUpXml.getUserInfoLineUp().getVirtualPoints().getVirtualPoints());
        tvCoins.setText(lineUpXml.getUserInfoLineUp().getWalletCoins().getWalletCoins());
        // The header is refreshed by passing this dialog's tag, the same tag the close handler
        // uses to find it.
        MainActivity.updateHeaderCoinsAndIcon("gallery_finish_dialog_fragment");
    }

    @Override
    public void onLineUpSendSuccess(LineUpXml lineUpXml) {

    }

    @Override
    public void lineUpAlreadySent(String message) {

    }
}
