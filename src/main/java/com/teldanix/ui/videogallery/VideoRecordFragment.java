/*
 * Records a clip with the device camera and opens a preview of it. The record button either starts
 * the capture or asks for camera permission, with recordClicked carrying a pending tap into
 * onPermissionsGranted. The capture writes into a temporary MP4 whose path is kept in
 * currentVideoPath. onActivityResult checks that the file is not empty, makes a thumbnail from it
 * and shows VideoPreviewFragment with both paths, passing itself as that preview's
 * VideoGalleryInterface. When this screen's view is torn down, it asks the opening gallery page,
 * if any, to resume playback.
 */
package com.teldanix.ui.videogallery;

import static android.Manifest.permission.CAMERA;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.CameraUtils;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
import com.qualania.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Video capture screen, shown as a dialog (tag "video_record") from a gallery video page or hosted
 * inside the quick capture dialog ("fullScreen" argument). The record button opens the camera on a
 * file; the recorded clip and a thumbnail made from it go to VideoPreviewFragment (tag
 * "video_preview"), which leads on to AddVideoFragment. Both callbacks may be null (quick capture).
 */
public class VideoRecordFragment extends DialogFragment implements VideoGalleryInterface, EasyPermissions.PermissionCallbacks {

    /**
     * onActivityResult matches on this code to recognise this screen's recording result.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 100;
    /**
     * Given to EasyPermissions; neither permission callback reads it.
     */
    private final int CAM_STORAGE_PERM_CODE = 123;
    private String[] permissions = {CAMERA};

    private Context context;
    private ImageView ivRecord;
    private ImageView ivClose;
    private TextView tvTitle;
    private String currentVideoPath;
    /**
     * Set only while a record tap waits on the permission request; both grant and denial clear it.
     */
    private boolean recordClicked = false;
    private boolean fullScreen = false;
    /**
     * Null when there is no gallery page behind this screen; onDestroyView then resumes nothing.
     */
    private VideoGalleryInterface videoGalleryInterface;
    /**
     * Not called here; it is only passed on to the preview in openPreview.
     */
    private UserGalleryVideoInterface userGalleryVideoInterface;

    /**
     * Callbacks are held only in fields, like VideoPreviewFragment's.
     */
    public VideoRecordFragment(VideoGalleryInterface vgi, UserGalleryVideoInterface ugvi) {
        this.videoGalleryInterface = vgi;
        this.userGalleryVideoInterface = ugvi;
    }

    public VideoRecordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_video_record, container, false);
        context = getContext();
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
        ivRecord = root.findViewById(R.id.ivRecord);
        ivClose = root.findViewById(R.id.ivClose);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(AppUtil.getTerm("video_camera"));

        ivRecord.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            // With permission held, recording starts at once. Otherwise the tap is remembered and
            // finished in onPermissionsGranted.
            if (EasyPermissions.hasPermissions(context, permissions)) {
                recordVideoCode();
            } else {
                recordClicked = true;
                EasyPermissions.requestPermissions(VideoRecordFragment.this,
                        AppUtil.getTerm(AppConstants.enableCamera),
                        CAM_STORAGE_PERM_CODE,
                        permissions);
            }
        });
        ivClose.setOnClickListener(v -> close());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, AppConstants.videoRecordScreen);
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
     * The gallery page that opened this screen plays again once it is gone.
     */
    @Override
    public void onDestroyView() {
        // Runs however the view goes away: the close button, a dismiss from AddVideoFragment after
        // posting, or the hosting dialog closing.
        super.onDestroyView();
        if (videoGalleryInterface != null) {
            videoGalleryInterface.resumeVideoPlayback();
        }
    }

    /**
     * Hosted inside quick capture, closing means closing that dialog.
     */
    private void close() {
        // Shown on its own, this fragment has a null getParentFragment, so the instanceof check
        // fails and only this dialog closes.
        if (fullScreen && getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        } else {
            dismiss();
        }
    }

    private void recordVideoCode() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If no app handles ACTION_VIDEO_CAPTURE, resolveActivity returns null and the tap does
        // nothing.
        if (takeVideoIntent.resolveActivity(context.getPackageManager()) != null) {
            File videoFile = null;
            try {
                videoFile = createVideoFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (videoFile != null) {
                // The camera app gets a content URI under the file provider's authority instead of
                // a raw path, because it runs in another process.
                Uri videoURI = FileProvider.getUriForFile(context,
                        "com.teldanix.fileprovider",
                        videoFile);
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
                // Grants the receiving camera app write access to that URI, so it can fill the
                // file.
                takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
            }
        }
    }

    /**
     * Kept in the app's Pictures folder, the one the app's file provider shares.
     */
    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String videoFileName = "VID_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a random part before .mp4, so two takes in the same second get
        // distinct files.
        File video = File.createTempFile(videoFileName, ".mp4", storageDir);
        // The camera returns no path when it writes to EXTRA_OUTPUT, so onActivityResult reads the
        // file through this field.
        currentVideoPath = video.getAbsolutePath();
        return video;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a cancelled recording is caught by the file-length test below.
        if (requestCode == REQUEST_VIDEO_CAPTURE && currentVideoPath != null) {
            File videoFile = new File(currentVideoPath);
            // An empty file means the recording was cancelled.
            if (videoFile.length() > 0) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // MINI_KIND asks for a reduced-size frame. The call returns null when the file
                // cannot be decoded as video, and then no preview opens.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(currentVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (thumbnail != null) {
                    // Only the saved thumbnail's path goes on to the preview, not the bitmap
                    // itself.
                    openPreview(currentVideoPath, CameraUtils.getResizedImagePath(thumbnail, timeStamp, 800, context));
                }
            }
        }
    }

    private void openPreview(String videoPath, String thumbnailPath) {
        // Passing this screen as the preview's VideoGalleryInterface makes the preview report back
        // here and not to the gallery page.
        VideoPreviewFragment videoPreviewFragment = VideoPreviewFragment.newInstance(this, userGalleryVideoInterface);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putString("thumbnailPath", thumbnailPath);
        videoPreviewFragment.setArguments(bundle);
        // Shown on the parent manager under "video_preview", the tag AddVideoFragment looks up
        // when it closes the capture screens.
        videoPreviewFragment.show(getParentFragmentManager(), "video_preview");
    }

    /**
     * The preview closed; this screen stays as it is, ready for another take.
     */
    @Override
    public void resumeVideoPlayback() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts recording only if the permission is now held and a tap is still pending; the flag
        // is cleared first, so one tap leads to one recording.
        if (EasyPermissions.hasPermissions(context, permissions) && recordClicked) {
            recordClicked = false;
            recordVideoCode();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Clearing the flag keeps a later grant from starting a recording without a new tap.
        recordClicked = false;
        // After a permanent refusal, the system prompt no longer appears, so the app settings
        // screen is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(AppUtil.getTerm(AppConstants.cameraLibDenied)).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Either callback may be null. The bundle stays empty unless the host adds fullScreen before
     * showing the screen.
     */
    public static VideoRecordFragment newInstance(VideoGalleryInterface vgi, UserGalleryVideoInterface ugvi) {
        Bundle args = new Bundle();
        VideoRecordFragment fragment = new VideoRecordFragment(vgi, ugvi);
        fragment.setArguments(args);
        return fragment;
    }
}
