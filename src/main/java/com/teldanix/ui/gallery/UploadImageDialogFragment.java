/*
 * A dialog that lets the user pick an image from the device gallery or take one with the camera,
 * previews it, and posts it with a description and hashtags. Camera and storage permissions go
 * through EasyPermissions. A tap made without them sets a flag, so the matching action runs once
 * the grant arrives. Each activity result loads the bitmap, corrects its EXIF rotation, writes a
 * resized copy and stores that copy's path in currentPhotoPath. The Post button sends that path,
 * together with the fields built by setData, to NetworkViewModel. The fragment is its own
 * completion callback: success dismisses related dialogs and then itself, while failure restores
 * the buttons and shows a notice.
 */
package com.teldanix.ui.gallery;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.CameraUtils;
import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.insertimageintousergallery.OnPictureInsertComplete;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UploadImageDialogFragment extends DialogFragment implements OnPictureInsertComplete, EasyPermissions.PermissionCallbacks {

    private EditText etUserImageDescription;
    private ImageView ivUserImage;
    private ImageView ivUserAvatar;
    private ConstraintLayout clChoosePic;
    private ConstraintLayout clTakePic;
    private LinearLayout imageHolder;
    private Button btCancel;
    private Button btPost;
    private ImageView ivClose;
    private ProgressBar progressBar;
    private ImageView imageShow;
    private RelativeLayout rlNotification;
    private Context context;
    /**
     * Path of the file that Post uploads. It comes from the photoPath argument, or from
     * createImageFile before the camera starts, and is then replaced by the resized copy's path.
     */
    private String currentPhotoPath;
    private Bitmap bitmap;
    private String galleryId;
    private String photoPath;
    private String description;
    private String hashTags;
    /**
     * Shares the value 1 with PICK_IMAGE_CAMERA. onActivityResult tells camera results from
     * gallery results only by 1 versus PICK_IMAGE_GALLERY's 2, so these values must stay
     * different.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private NetworkViewModel networkViewModel;
    private HashMap<String, String> data;
    private String userId = "";
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;
    private final int CAM_STORAGE_PERM_CODE = 123;
    /**
     * hasPermissions passes only when all three are granted, so a missing storage permission also
     * blocks the camera path.
     */
    private String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};
    private OnPictureInsertComplete onPictureInsertComplete;
    /**
     * Records which action started a pending permission request; each flag is cleared once its
     * action runs.
     */
    private boolean uploadPhotoClicked = false, takePhotoClicked;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private ImageView ivUploadType;
    private TextView tvUploadType, tvPoints, tvCoins, tvTitle;
    private EditText etImageName;
    private EditText etUserImageTag;
    private String screen = "";

    /**
     * When the system recreates the fragment it uses the no-argument constructor, leaving
     * galleryAndNewsItemsActions null, so onComplete then takes the activity branch.
     */
    public UploadImageDialogFragment(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
    }

    public UploadImageDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_upload_image, container, false);
        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // Handed to the view model so the upload outcome comes back to onComplete or onFailure on
        // this fragment.
        onPictureInsertComplete = this;
        if (getArguments() != null) {
            galleryId = getArguments().getString("galleryId");
            photoPath = getArguments().getString("photoPath");
            // Arguments are read before initViews, which relies on screen to pick the title; the
            // "" default lets equals be called on it without a null check.
            screen = getArguments().getString("screen", "");
        }
        initViews(root);
        clickListeners();
        // A supplied photoPath skips the chooser and is uploaded as-is, without the rotation and
        // resize applied to camera or gallery images.
        if (photoPath != null) {
            currentPhotoPath = photoPath;
            clTakePic.setVisibility(View.GONE);
            clChoosePic.setVisibility(View.GONE);
            imageHolder.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(photoPath)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageShow);

            // Only the galleryId value "4" switches the upload-type icon and label; every other id
            // keeps the layout's defaults.
            if (galleryId.equals("4")) {
                Glide.with(context)
                        .load(getResources().getDrawable(R.drawable.upload_type_photo))
                        .into(ivUploadType);
                tvUploadType.setText(AppUtil.getTerm("gallery_prize"));
            }
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // context is captured in onCreateView, so it is null if onResume ever runs before a view
        // has been created.
        if (context != null) {
            Util.collectUserStats(context, "404");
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

    private void initViews(View root) {
        etUserImageDescription = root.findViewById(R.id.etUserImageDescription);
        ivUserImage = root.findViewById(R.id.ivUserImage);
        clChoosePic = root.findViewById(R.id.clChoosePic);
        clTakePic = root.findViewById(R.id.clTakePic);
        imageHolder = root.findViewById(R.id.imageHolder);
        imageShow = root.findViewById(R.id.imageShow);
        btCancel = root.findViewById(R.id.btCancel);
        btPost = root.findViewById(R.id.btPost);
        ivClose = root.findViewById(R.id.ivClose);
        progressBar = root.findViewById(R.id.progressBar);
        rlNotification = root.findViewById(R.id.rlNotification);
        ivUploadType = root.findViewById(R.id.ivUploadType);
        tvUploadType = root.findViewById(R.id.tvUploadType);
        tvTitle = root.findViewById(R.id.tvTitle);

        // Terms
        TextView tvTakePicTerm = root.findViewById(R.id.tvTakePicTerm);
        TextView tvChoosePicTerm = root.findViewById(R.id.tvChoosePicTerm);
        tvTakePicTerm.setText(AppUtil.getTerm("gallery_pic_upload_take"));
        tvChoosePicTerm.setText(AppUtil.getTerm("gallery_pic_upload_choose"));
        btCancel.setText(AppUtil.getTerm("gallery_pic_upload_cancel_btn"));
        btPost.setText(AppUtil.getTerm("gallery_pic_upload_post_btn"));
        etUserImageDescription.setHint(AppUtil.getTerm("gallery_pic_upload_desc"));
        // For any other screen value the title keeps the text from the layout.
        if (screen.equals("misfotos") || screen.equals("zona"))
            tvTitle.setText(AppUtil.getTerm("gallery_pic_upload_title"));
    }

    /**
     * Rebuilds the request map on every Post tap from the current field values. When galleryId is
     * null, the id goes under source_id as "4" instead of under source_type.
     */
    private void setData() {
        // Must run first so description and hashTags reflect the text as it is at the moment of
        // posting.
        splitDescAndTag();
        userId = Settings.getUserR(context);
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("action", "1");
        data.put("user_id", userId);
        if (galleryId != null) {
            data.put("source_type", galleryId);
        } else {
            data.put("source_id", "4");
        }

        if (hashTags != null) {
            data.put("description", description);
            data.put("hashtag", hashTags);
        } else {
            data.put("description", etUserImageDescription.getText().toString());
        }

        data.put("source_kind", "1");
        data.put("media_type", "1");
        data.put("title", "");

    }

    /**
     * Given "  Sunset #beach  at #sea ", the words are Sunset, #beach, at and #sea. hashTags
     * becomes "#beach,#sea", and description becomes "Sunset #beach at #sea" with the tags kept
     * and single spaces. Blank text leaves both fields as "".
     */
    private void splitDescAndTag() {
        String fullString = etUserImageDescription.getText().toString();
        hashTags = "";
        description = "";
        if (!fullString.trim().isEmpty()) {
            // Splitting on runs of spaces leaves no empty words, so substring(0, 1) always has a
            // character to read.
            String[] arr = fullString.trim().split(" +");
            List<String> words = new ArrayList<>(Arrays.asList(arr));

            // Get hash tags
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).substring(0, 1).equals("#")) {
                    // The first tag is taken as it is, and each later tag is prefixed with a
                    // comma, so the list never starts with a separator.
                    if (hashTags.equals("")) {
                        hashTags = words.get(i);
                    } else {
                        hashTags = hashTags + "," + words.get(i);
                    }
                }
            }

            // Get description
            for (int i = 0; i < words.size(); i++) {
                // The last word gets no trailing space, so the rebuilt description has exactly one
                // space between words.
                if (i == words.size() - 1) {
                    description = description + words.get(i);
                } else {
                    description = description + words.get(i) + " ";
                }
            }
        }
    }


    /**
     * Once every permission for CAM_STORAGE_PERM_CODE is granted, EasyPermissions calls this
     * annotated method again, which re-registers the same listeners. The pending action itself is
     * started by onPermissionsGranted or onRequestPermissionsResult.
     */
    @AfterPermissionGranted(CAM_STORAGE_PERM_CODE)
    private void clickListeners() {
        clChoosePic.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(context, permissions)) {
                uploadPhotoCode();
            } else {
                uploadPhotoClicked = true;
                EasyPermissions.requestPermissions(UploadImageDialogFragment.this,
                        AppUtil.getTerm(AppConstants.enablePhoto),
                        CAM_STORAGE_PERM_CODE,
                        permissions);
            }
        });

        clTakePic.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(context, permissions)) {
                takePhotoCode();
            } else {
                takePhotoClicked = true;
                EasyPermissions.requestPermissions(UploadImageDialogFragment.this,
                        AppUtil.getTerm(AppConstants.enableCamera),
                        CAM_STORAGE_PERM_CODE,
                        permissions);
            }
        });

        btCancel.setOnClickListener(v -> dismiss());

        // The progress bar replaces both buttons so Post cannot be tapped twice while a request is
        // running; onFailure reverses this.
        btPost.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.GONE);
            btPost.setVisibility(View.GONE);
            setData();
            networkViewModel.insertImageIntoUserGalleryByGalleryId(data, currentPhotoPath, context, onPictureInsertComplete);
        });

        ivClose.setOnClickListener(v -> dismiss());
    }

    private void takePhotoCode() {
        if (EasyPermissions.hasPermissions(context, permissions)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no app able to handle the capture intent, nothing is launched and the tap has
            // no visible effect.
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // createImageFile stores the new file's path in currentPhotoPath before the
                    // camera starts, because onActivityResult reads the photo back from that path.
                    // An IOException leaves photoFile null, so the camera is not launched.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(context,
                            "com.teldanix.fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else {
            EasyPermissions.requestPermissions(UploadImageDialogFragment.this,
                    AppUtil.getTerm(AppConstants.enableCamera),
                    CAM_STORAGE_PERM_CODE,
                    permissions);
        }
    }

    private void uploadPhotoCode() {
        if (EasyPermissions.hasPermissions(context, permissions)) {
            Intent gallery = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, PICK_IMAGE_GALLERY);
        } else {
            EasyPermissions.requestPermissions(UploadImageDialogFragment.this,
                    AppUtil.getTerm(AppConstants.enablePhoto),
                    CAM_STORAGE_PERM_CODE,
                    permissions);
        }
    }

    /**
     * createTempFile inserts random characters between the prefix and ".jpg", so two captures in
     * the same second still get distinct files in the app's private pictures folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms lists only what this result granted, so all three permissions are checked again
        // before the pending action runs.
        if (EasyPermissions.hasPermissions(context, permissions)) {
            if (uploadPhotoClicked) {
                uploadPhotoCode();
                uploadPhotoClicked = false;
            }

            if (takePhotoClicked) {
                takePhotoCode();
                takePhotoClicked = false;
            }
        }
    }

    public static UploadImageDialogFragment newInstance(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        Bundle args = new Bundle();
        UploadImageDialogFragment fragment = new UploadImageDialogFragment(galleryAndNewsItemsActions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPermissionsDenied(int perm, List<String> perms) {
        // Each storage entry adds to a counter, and the photo-library dialog appears when the
        // second one is counted; each other entry opens the camera dialog. For example, denied
        // [WRITE, READ, CAMERA] shows both dialogs, while [CAMERA] shows only the camera one.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            int permCount = 0;
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(WRITE_EXTERNAL_STORAGE) || perms.get(i).equals(READ_EXTERNAL_STORAGE)) {
                    permCount++;
                    if (permCount == 2) {
                        new AppSettingsDialog.Builder(this)
                                .setTitle(AppUtil.getTerm(AppConstants.photoLibDenied)).build().show();
                    }
                } else {
                    new AppSettingsDialog.Builder(this)
                            .setTitle(AppUtil.getTerm(AppConstants.cameraLibDenied)).build().show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // By this point the EasyPermissions call has already run onPermissionsGranted, which
        // clears a flag when its action starts, so one grant starts the action only once. If only
        // some permissions were granted, the called method finds hasPermissions false and asks
        // again.
        if (requestCode == CAM_STORAGE_PERM_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (uploadPhotoClicked) {
                uploadPhotoCode();
                uploadPhotoClicked = false;
            }

            if (takePhotoClicked) {
                takePhotoCode();
                takePhotoClicked = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Names the resized copy that CameraUtils writes for either source.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        // resultCode is not checked. A cancelled capture leaves the empty temp file, and its
        // length divided by 1024 is 0, so nothing changes; a file under 1024 bytes, for example
        // 800 bytes, is also treated as no image.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            try {
                File photoFile = new File(currentPhotoPath);
                int imageSize = (int) (photoFile.length() / 1024);

                if (imageSize > 0) {
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(photoFile));
                    clTakePic.setVisibility(View.GONE);
                    clChoosePic.setVisibility(View.GONE);
                    imageHolder.setVisibility(View.VISIBLE);
                    // Decoded bitmaps ignore the EXIF orientation tag, so the rotation is read
                    // from the file itself and applied before the preview and the resize.
                    bitmap = rotateImageIfRequired(context, bitmap, Uri.fromFile(photoFile));
                    imageShow.setImageBitmap(bitmap);
                    // The resized copy's path replaces the camera file's path, so Post uploads the
                    // copy and not the raw capture.
                    currentPhotoPath = CameraUtils.getResizedImagePath(bitmap, timeStamp, 2000, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_GALLERY) {
            // data is null when the picker is cancelled, and a failed load is silently ignored
            // inside the try.
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    clTakePic.setVisibility(View.GONE);
                    clChoosePic.setVisibility(View.GONE);
                    imageHolder.setVisibility(View.VISIBLE);
                    bitmap = rotateImageIfRequired(context, bitmap, selectedImage);
                    currentPhotoPath = CameraUtils.getResizedImagePath(bitmap, timeStamp, 2000, context);
                    Glide.with(context)
                            .load(currentPhotoPath)
                            .placeholder(R.drawable.gallery_placeholder)
                            .error(R.drawable.gallery_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageShow);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * From API 24 the EXIF data is read from the content stream; older levels use the Uri's path,
     * which can only point at a real file. A missing tag defaults to ORIENTATION_NORMAL, and
     * flipped or transposed values fall through to the default, returning img unchanged.
     * ROTATE_90, for example, returns a copy rotated by 90 degrees.
     */
    static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > 23)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return TransformationUtils.rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return TransformationUtils.rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return TransformationUtils.rotateImage(img, 270);
            default:
                return img;
        }
    }

    @Override
    public void onComplete(Picture picture, UserInfo userInfo, ShareInfo shareInfo) {
        // With a callback, the caller is notified and the "takePhotoScreen" dialog in the parent
        // manager is closed. Otherwise the activity's "quick_capture" dialog is closed and
        // MainActivity shows the daily reward. Either way this dialog dismisses itself afterwards.
        if (galleryAndNewsItemsActions != null) {
            galleryAndNewsItemsActions.onImageUploadComplete(picture, userInfo);
            Fragment f = getParentFragmentManager().findFragmentByTag("takePhotoScreen");
            if (f != null) {
                DialogFragment df = (DialogFragment) f;
                df.dismiss();
            }
        } else {
            Fragment f = getActivity() != null ? getActivity().getSupportFragmentManager().findFragmentByTag("quick_capture") : null;
            if (f != null) {
                DialogFragment dialogFragment = (DialogFragment) f;
                dialogFragment.dismiss();
            }

            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDailyReward(userInfo);
            }
        }

        dismiss();
    }

    private void updateUserInfo() {
    }

    @Override
    public void onFailure(String message) {
        progressBar.setVisibility(View.GONE);
        btCancel.setVisibility(View.VISIBLE);
        btPost.setVisibility(View.VISIBLE);
        // message is used as a term key, so the text shown is its translation; the notice is
        // passed the values 2000 and 500.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), rlNotification, 2000, 500);
    }
}
