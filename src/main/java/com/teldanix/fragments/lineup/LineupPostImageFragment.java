/*
 * Shows a lineup screenshot in a borderless dialog and posts it to the lineup gallery for one
 * sport event. The arguments "imagePath", "sportEventId" and "uri" are read when the view is
 * built. A tap on the post button builds a request map and hands it, with the image path, to
 * NetworkViewModel, with this fragment as the LineUpInterface callback. On success, the event id
 * is stored in the application object, the outside listener is told, and a
 * GalleryFinishDialogFragment replaces this dialog. A lineup that was already sent shows an error
 * notification instead.
 */
package com.teldanix.fragments.lineup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.GalleryFinishDialogFragment;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.onrequest.eventlineup.LineUpXml;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.pojo.EventLineup;
import com.mivivan.network.pojo.SportEventId;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class LineupPostImageFragment extends DialogFragment implements LineUpInterface {
    private Context context;
    private ImageView ivLineupScreenshot;
    private Button btnPostLineup;
    private ProgressBar progressBar;
    private String galleryId = "",imagePath, sportEventId = "", uri = "", pictureId = "";
    private NetworkViewModel networkViewModel;
    private HashMap<String, String> data;
    private ArrayList<String> playerIds = new ArrayList<>();
    /**
     * lineUpInterface is this fragment and receives the network result; zonaLineupInterface is the
     * outside listener from the constructor and is only passed successful sends.
     */
    private LineUpInterface lineUpInterface, zonaLineupInterface;
    private RelativeLayout rlNotification;
    private ImageView ivUploadType;
    private TextView tvUploadType;

    public LineupPostImageFragment(LineUpInterface lineupInterface)
    {
        zonaLineupInterface = lineupInterface;
    }

    /**
     * Leaves zonaLineupInterface null, so onLineUpSendSuccess skips forwarding the result.
     */
    public LineupPostImageFragment()
    {
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_lienup_post_image, container);
        // These calls change the dialog built before onCreateView: a transparent background, no
        // title bar and no dimming behind it.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setDimAmount(0);
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.WideDialog);
        context = getContext();
        // The ViewModel is scoped to this fragment, so it is kept only while the dialog exists.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        lineUpInterface = this;
        // Order matters: initViews must bind the views before getData loads the preview and sets
        // the button text, and context and networkViewModel must be set before the click listener
        // can post.
        initViews(v);
        getData();
        clickListeners();
        Glide.with(context).load(getResources().getDrawable(R.drawable.upload_type_lineup)).into(ivUploadType);
        tvUploadType.setText(AppUtil.getTerm("lineup_prize"));
        return v;
    }

    /**
     * The animation is set on start because the window exists by then; getDialog can return null
     * when the fragment is not shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.WideDialog);
}

    private void clickListeners() {
        btnPostLineup.setOnClickListener(view -> {
            Util.handleMultipleClicks(btnPostLineup);
            // The spinner is shown after the request has started; only the two result callbacks
            // hide it again, so it keeps turning until one of them is called.
            postImageIntoLineupGallery();
            progressBar.setVisibility(View.VISIBLE);
        });
    }

    private void postImageIntoLineupGallery() {
        prepareData();
    }

    /**
     * The map holds the form fields of the post: a fixed app id and action, the current user from
     * Settings, "p" set to "event_lineup" and the event id from the arguments. sportEventId stays
     * "" when there are no arguments.
     */
    private void prepareData() {
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id","4");
        data.put("action","0");
        data.put("user_id", Settings.getUserR(context));
        data.put("p","event_lineup");
        data.put("sport_event_id",sportEventId);
        networkViewModel.sendEventLineUp(data,lineUpInterface, imagePath,context);
    }

    private void getData() {
        if(getArguments()!=null) {
            imagePath = getArguments().getString("imagePath");
            sportEventId = getArguments().getString("sportEventId");
            uri = getArguments().getString("uri");
        }
        // A missing or empty path skips the preview, but the button text is still set.
        if(imagePath!=null && !imagePath.equals("")) {
            Glide.with(context).load(imagePath).into(ivLineupScreenshot);
        }
        setTerms();
    }

    private void setTerms() {
        btnPostLineup.setText(AppUtil.getTerm("lineup_post_btn"));
    }

    private void initViews(View v) {
        ivLineupScreenshot = v.findViewById(R.id.ivLineupScreenshot);
        ivLineupScreenshot = v.findViewById(R.id.ivLineupScreenshot);
        btnPostLineup = v.findViewById(R.id.btnPostLineup);
        progressBar = v.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        rlNotification = v.findViewById(R.id.rlNotification);
        tvUploadType = v.findViewById(R.id.tvUploadType);
        ivUploadType = v.findViewById(R.id.ivUploadType);
    }

    /**
     * The Bundle starts empty, so getData finds imagePath, sportEventId and uri null unless the
     * caller adds them before the view is created.
     */
    public static LineupPostImageFragment newInstance(LineUpInterface lineupInterface) {
        Bundle args = new Bundle();
        LineupPostImageFragment fragment = new LineupPostImageFragment(lineupInterface);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onLineUpSendSuccess(LineUpXml lineUpXml) {

        progressBar.setVisibility(View.GONE);
        // The stored EventLineup wraps a one-item list holding this event id, kept in the
        // application object under "eventLineUp" for other screens to read.
        SportEventId sportEventId1 = new SportEventId();
        sportEventId1.setSportEventId(sportEventId);
        ArrayList<SportEventId> sportEventId2 = new ArrayList<>();
        sportEventId2.add(sportEventId1);
        EventLineup eventLineup = new EventLineup();
        eventLineup.setSportEventIdArrayList(sportEventId2);
        MyApplication.getInstance().set("eventLineUp",eventLineup);
        if (zonaLineupInterface != null) {
            zonaLineupInterface.onLineUpSendSuccess(lineUpXml);
        }
        GalleryFinishDialogFragment galleryFinishDialogFragment= GalleryFinishDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        // LineUpXml is turned into JSON with Gson so it can travel in the Bundle as a string, next
        // to the values this dialog received.
        bundle.putString("lineupInfo",new Gson().toJson(lineUpXml));
        bundle.putString("sportEventId",sportEventId);
        bundle.putString("imagePath",imagePath);
        bundle.putString("uri",uri);
        bundle.putString("screen","lineup");
        galleryFinishDialogFragment.setArguments(bundle);
        galleryFinishDialogFragment.show(getParentFragmentManager(),"gallery_finish_dialog_fragment");
        // Dismissal waits 500 ms so the finish dialog is shown before this one closes, also when
        // the user has left the app by then.
        new Handler().postDelayed(() -> dismissAllowingStateLoss(),500);
    }

    @Override
    public void lineUpAlreadySent(String msg) {
        // The server message is not shown; the text comes from the lineup_already_sent term, shown
        // in rlNotification as an error.
        progressBar.setVisibility(View.GONE);
        Util.makeNotification(GFMinimalNotificationStyle.ERROR,context, AppUtil.getTerm(AppConstants.lineup_already_sent),rlNotification,2000,500);
    }

    /**
     * Share results need no action in this dialog.
     */
    @Override
    public void onLineupShared(LineUpXml lineUpXml) {

    }
}
