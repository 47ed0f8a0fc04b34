/*
 * Collects a description for a recorded clip and starts its upload. onCreateView reads videoPath
 * and thumbnailPath from the arguments, shows the thumbnail and wires the buttons. Post first
 * splits the text into a description and hashtags. It then builds the request map, marks
 * uploadingVideo in the app-wide store, hands the map to NetworkViewModel and closes every capture
 * screen. Each UserGalleryVideoInterface callback made on this object is forwarded to the listener
 * given at construction, or dropped when that listener is null.
 */
package com.teldanix.ui.videogallery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoXml;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Last step of posting a fan video: a description (with #hashtags) for the recorded clip, then the
 * clip and its thumbnail go out as multipart through NetworkViewModel.videoGallery. The upload
 * goes on in the background with its progress shown by MainActivity, so the capture screens close
 * as soon as it starts. The upload's callbacks reach the gallery's listener when there is one.
 */
public class AddVideoFragment extends DialogFragment implements UserGalleryVideoInterface {

    private Context context;
    private ImageView ivThumbnail;
    private ImageView ivClose;
    private EditText etDescription;
    private Button btCancel;
    private Button btPost;
    private String videoPath;
    private String thumbnailPath;
    /**
     * Filled by splitDescAndTag just before the upload; it is an empty string when the box is
     * blank.
     */
    private String description;
    /**
     * Comma-joined tags, each keeping its leading '#'; it is an empty string when the text has
     * none.
     */
    private String hashTags;
    private NetworkViewModel networkViewModel;
    /**
     * May be null, as when recording started from quick capture; every forwarding method checks it
     * before calling.
     */
    private UserGalleryVideoInterface userGalleryVideoInterface;

    public AddVideoFragment(UserGalleryVideoInterface ugvi) {
        this.userGalleryVideoInterface = ugvi;
    }

    public AddVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_add_video, container, false);
        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        if (getArguments() != null) {
            // A missing key leaves the path null, and that null goes into the request map as it
            // is.
            videoPath = getArguments().getString("videoPath");
            thumbnailPath = getArguments().getString("thumbnailPath");
        }
        ivThumbnail = root.findViewById(R.id.ivThumbnail);
        ivClose = root.findViewById(R.id.ivClose);
        etDescription = root.findViewById(R.id.etDescription);
        btCancel = root.findViewById(R.id.btCancel);
        btPost = root.findViewById(R.id.btPost);

        etDescription.setHint(AppUtil.getTerm("gallery_pic_upload_desc"));
        btCancel.setText(AppUtil.getTerm("gallery_pic_upload_cancel_btn"));
        btPost.setText(AppUtil.getTerm("gallery_pic_upload_post_btn"));

        // With no disk cache, the thumbnail file is read fresh each time. A null or unreadable
        // path shows gallery_placeholder through the error drawable.
        Glide.with(context)
                .load(thumbnailPath)
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivThumbnail);

        btCancel.setOnClickListener(v -> dismiss());
        ivClose.setOnClickListener(v -> dismiss());
        btPost.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            uploadVideo();
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, AppConstants.videoUploadScreen);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }

    /**
     * "video" and "video_thumbnail" carry the file paths; NetworkViewModel turns them into the two
     * file parts and sends the other fields as form parts.
     */
    private void uploadVideo() {
        // Must run first, because the description and hashtag entries below read the fields it
        // sets.
        splitDescAndTag();
        HashMap<String, String> data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("action", "1");
        data.put("user_id", Settings.getUserR(context));
        data.put("description", description);
        data.put("hashtag", hashTags);
        data.put("video", videoPath);
        data.put("video_thumbnail", thumbnailPath);

        // Set before the request is handed over, so the upload already counts as running by the
        // time the view model starts it.
        MyApplication.getInstance().set("uploadingVideo", true);
        // The host activity must be MainActivity, which supplies the progress callback. This
        // object is passed as the listener, so replies come back through the forwarding methods
        // below.
        networkViewModel.videoGallery(data, this, ((MainActivity) getActivity()).getVideoUploadCallback(), context);
        // Runs only after the request map has been built and handed over, so nothing read from
        // this dialog is needed afterwards.
        closeCaptureScreens();
    }

    /**
     * Closes this dialog, the preview and the recorder shown on the same manager, and the quick
     * capture dialog when the recording started there.
     */
    private void closeCaptureScreens() {
        // These are the tags the recorder and the preview are shown under. A tag not found on this
        // manager gives null, which fails the instanceof test and is skipped.
        String[] tags = {"video_preview", "video_record"};
        for (String tag : tags) {
            Fragment f = getParentFragmentManager().findFragmentByTag(tag);
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismiss();
            }
        }
        dismiss();
        // Quick capture is looked up on the activity's own manager, not this dialog's. If it is
        // absent, the lookup returns null and nothing is dismissed.
        Fragment quickCapture = getActivity().getSupportFragmentManager().findFragmentByTag("quick_capture");
        if (quickCapture instanceof DialogFragment) {
            ((DialogFragment) quickCapture).dismiss();
        }
    }

    /**
     * Pulls "#" words out as a comma-joined tag list while the description keeps every word, as
     * the photo upload does.
     */
    private void splitDescAndTag() {
        String fullString = etDescription.getText().toString();
        hashTags = "";
        description = "";
        // Blank or whitespace-only text leaves both fields as empty strings.
        if (!fullString.trim().equals("")) {
            // Example: "  Great goal #match  #fans " trims and splits on runs of whitespace into
            // four words. That gives hashTags "#match,#fans" and description "Great goal #match
            // #fans", with single spaces.
            String[] arr = fullString.trim().split("\\s+");
            List<String> words = new ArrayList<>(Arrays.asList(arr));
            // Tags keep their order of appearance, and a tag written twice is listed twice.
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).startsWith("#")) {
                    if (hashTags.equals("")) {
                        hashTags = words.get(i);
                    } else {
                        hashTags = hashTags + "," + words.get(i);
                    }
                }
            }
            description = TextUtils.join(" ", words);
        }
    }

    /**
     * onCreateView reads videoPath and thumbnailPath from this bundle, so both must be added
     * before the dialog is shown.
     */
    public static AddVideoFragment newInstance(UserGalleryVideoInterface ugvi) {
        Bundle args = new Bundle();
        AddVideoFragment fragment = new AddVideoFragment(ugvi);
        fragment.setArguments(args);
        return fragment;
    }

    // The upload's replies, passed on to the gallery's listener when there is one.

    @Override
    public void onVideoStream(UserGalleryVideoXml userGalleryVideoXml) {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.onVideoStream(userGalleryVideoXml);
        }
    }

    @Override
    public void onError(String response) {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.onError(response);
        }
    }

    @Override
    public void reloadVideoGallery() {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.reloadVideoGallery();
        }
    }

    @Override
    public void onVideoEnd() {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.onVideoEnd();
        }
    }

    @Override
    public void onVideoUploaded(String response) {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.onVideoUploaded(response);
        }
    }

    @Override
    public void fetchMoreVideos(int page) {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.fetchMoreVideos(page);
        }
    }
}
