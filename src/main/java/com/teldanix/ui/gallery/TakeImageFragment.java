/*
 * Takes a photo with the device camera and passes it on to the upload dialog. A shutter tap starts
 * the capture at once if camera permission is held. Otherwise it asks for permission and remembers
 * the tap in takePhotoClicked, so onPermissionsGranted can start the capture. The capture writes
 * into a temporary JPEG whose path is kept in currentPhotoPath. onActivityResult reads that file,
 * runs it through the rotation helper, saves a resized copy and opens UploadImageDialogFragment
 * with the copy's path. close chooses between dismissing this dialog and its hosting dialog,
 * according to the fullScreen argument.
 */
package com.teldanix.ui.gallery;

import static android.Manifest.permission.CAMERA;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Photo capture screen, shown as a dialog (tag "takePhotoScreen") or hosted inside the quick
 * capture dialog ("fullScreen" argument). The shutter opens the camera on a file; the taken photo
 * is resized and handed to UploadImageDialogFragment for the fans' gallery ("galleryId" 4).
 */
public class TakeImageFragment extends DialogFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * onActivityResult matches on this code to pick out the result of this screen's camera
     * request.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Given to EasyPermissions; neither permission callback here reads it.
     */
    private final int CAM_STORAGE_PERM_CODE = 123;
    /**
     * Only the camera permission is requested, since the photo file lives in the app's own
     * external files folder.
     */
    private String[] permissions = {CAMERA};

    private Context context;
    private ImageView ivTakePhoto;
    private ImageView ivClose;
    private TextView tvTitle;
    private String currentPhotoPath;
    /**
     * Set only when a shutter tap had to wait for permission, so a grant that arrives without a
     * pending tap does not open the camera.
     */
    private boolean takePhotoClicked = false;
    /**
     * Read from the arguments in onCreateView; when true, close dismisses the parent dialog
     * instead of this one.
     */
    private boolean fullScreen = false;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    /**
     * The actions are passed on to the upload dialog; null (quick capture) makes it report to
     * MainActivity instead.
     */
    public TakeImageFragment(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
    }

    public TakeImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_take_image, container, false);
        context = getContext();
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
        ivTakePhoto = root.findViewById(R.id.ivTakePhoto);
        ivClose = root.findViewById(R.id.ivClose);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvTitle.setText(AppUtil.getTerm("gallery_pic_upload_take"));

        ivTakePhoto.setOnClickListener(v -> {
            // With permission already held, the camera opens straight away. Otherwise the tap is
            // remembered and onPermissionsGranted finishes it.
            if (EasyPermissions.hasPermissions(context, permissions)) {
                takePhotoCode();
            } else {
                takePhotoClicked = true;
                EasyPermissions.requestPermissions(TakeImageFragment.this,
                        AppUtil.getTerm(AppConstants.enableCamera),
                        CAM_STORAGE_PERM_CODE,
                        permissions);
            }
        });
        ivClose.setOnClickListener(v -> close());
        return root;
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
     * Hosted inside quick capture, closing means closing that dialog.
     */
    private void close() {
        // When this fragment is shown on its own, getParentFragment is null, so the instanceof
        // check fails and this dialog is dismissed.
        if (fullScreen && getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        } else {
            dismiss();
        }
    }

    private void takePhotoCode() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE, and the tap then
        // does nothing.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // If the file could not be created, the camera is not started, because it would have
            // nowhere to write.
            if (photoFile != null) {
                // The camera app runs in another process, so it gets a content URI from the file
                // provider instead of a raw path. The authority string must equal the one the
                // provider is declared with, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.teldanix.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a random part between the prefix and .jpg, so two shots in the same
        // second still get different files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The camera only writes to EXTRA_OUTPUT and returns no path; onActivityResult reads this.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not read here. If no file was created, currentPhotoPath is null and a
        // result with this code is ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE && currentPhotoPath != null) {
            try {
                File photoFile = new File(currentPhotoPath);
                // An empty file means the capture was cancelled.
                if (photoFile.length() / 1024 > 0) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(photoFile));
                    bitmap = UploadImageDialogFragment.rotateImageIfRequired(context, bitmap, Uri.fromFile(photoFile));
                    openUpload(CameraUtils.getResizedImagePath(bitmap, timeStamp, 2000, context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The upload dialog is shown on this screen's own fragment manager, where it looks for
     * "takePhotoScreen" to close this screen after the upload.
     */
    private void openUpload(String photoPath) {
        UploadImageDialogFragment uploadImageDialogFragment = UploadImageDialogFragment.newInstance(galleryAndNewsItemsActions);
        Bundle bundle = new Bundle();
        bundle.putString("galleryId", "4");
        bundle.putString("photoPath", photoPath);
        uploadImageDialogFragment.setArguments(bundle);
        uploadImageDialogFragment.show(getParentFragmentManager(), null);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the camera only if every required permission is now held and a shutter tap is
        // still waiting; the flag is cleared first so it runs once.
        if (EasyPermissions.hasPermissions(context, permissions) && takePhotoClicked) {
            takePhotoClicked = false;
            takePhotoCode();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Clearing the flag means a later grant does not open the camera without a new tap.
        takePhotoClicked = false;
        // Once the user has refused for good, the system prompt will not appear again, so the app
        // settings screen is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(AppUtil.getTerm(AppConstants.cameraLibDenied)).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returns with an empty bundle; a host may add fullScreen before showing it.
     */
    public static TakeImageFragment newInstance(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        Bundle args = new Bundle();
        TakeImageFragment fragment = new TakeImageFragment(galleryAndNewsItemsActions);
        fragment.setArguments(args);
        return fragment;
    }
}
