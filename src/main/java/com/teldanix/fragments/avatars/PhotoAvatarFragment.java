/*
 * Lets the user pick an avatar image with the camera or from the gallery, shows it in a preview,
 * and uploads it to the server when saved. Both buttons need all entries of the permissions array;
 * when any is missing, a flag records which button was pressed so the matching action runs again
 * once the grant arrives. The camera writes to a temporary file whose path is kept in
 * currentPhotoPath, and onActivityResult decodes it (or the gallery URI), fixes its EXIF rotation
 * and shows it. On save, the preview's rendered pixels are resized, posted as a multipart request,
 * and a successful reply updates the stored avatar URL, coin and point values in application-wide
 * state, and the header and profile icons.
 */
package com.teldanix.fragments.avatars;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.CameraUtils;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EasyPermissions.PermissionCallbacks so the library can report grant and denial
 * results to onPermissionsGranted and onPermissionsDenied.
 */
public class PhotoAvatarFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Checked as one group: gallery pick also needs CAMERA, and camera capture also needs both
     * storage permissions.
     */
    private String [] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Context context;
    private View view;
    private RelativeLayout rlNotification;
    private LinearLayout takePhoto, uploadPhoto;
    private TextView headerTxt, subTxt, takePhotoTxt, uploadPhotoTxt;
    private Button back;
    private LinearLayout linearPhotos;
    private RelativeLayout imageHolder;
    private TouchImageView imageShow;
    private Button cancel, save;
    private CardView cardImage;

    /**
     * One request code serves both buttons; takePhotoClicked and uploadPhotoClicked tell the
     * callbacks which action to resume.
     */
    private final int CAM_STORAGE_PERM_CODE = 123;
    private final int PICK_IMAGE_CAMERA = 1;
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Set by createImageFile just before the camera intent starts and read in onActivityResult,
     * because the camera writes to the EXTRA_OUTPUT file rather than returning image data.
     */
    private String currentPhotoPath;

    /**
     * Both flags start false as field defaults; each is set when its button has to request
     * permissions and cleared once its action has been resumed.
     */
    private boolean takePhotoClicked, uploadPhotoClicked = false;
    /**
     * Holds the decoded and rotated image for the preview; the upload reads the preview view's
     * drawing cache, not this field.
     */
    private Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photo_avatar, container, false);
        // Every later handler uses this context; it stays null until the view is inflated, which
        // is why onResume checks it.
        context = view.getContext();
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(context != null) Util.collectUserStats(context, "110");
    }

    private void initViews(){
        rlNotification = view.findViewById(R.id.rlNotification);
        takePhoto = view.findViewById(R.id.take_photo_linear);
        uploadPhoto = view.findViewById(R.id.upload_photo_linear);
        headerTxt = view.findViewById(R.id.headerTxt);
        subTxt = view.findViewById(R.id.subTxt);
        takePhotoTxt = view.findViewById(R.id.take_photo_txt);
        uploadPhotoTxt = view.findViewById(R.id.upload_photo_txt);
        back = view.findViewById(R.id.back);
        linearPhotos = view.findViewById(R.id.linear_photos);
        imageHolder = view.findViewById(R.id.image_holder);
        imageShow = view.findViewById(R.id.image_show);
        cancel = view.findViewById(R.id.cancel);
        save = view.findViewById(R.id.save);

        headerTxt.setText(AppUtil.getTerm("avatar_photo_header"));
        subTxt.setText(AppUtil.getTerm("avatar_photo_desc"));
        takePhotoTxt.setText(AppUtil.getTerm("avatar_photo_takePic"));
        uploadPhotoTxt.setText(AppUtil.getTerm("avatar_photo_uploadPic"));
        back.setText(AppUtil.getTerm("avatar_back_btn"));
        cancel.setText(AppUtil.getTerm("avatar_photo_cancel"));
        save.setText(AppUtil.getTerm("avatar_photo_save"));
        cardImage = view.findViewById(R.id.cardImage);

        // The drawing cache lets prepareImageAndSendToServer read back exactly what the preview
        // view currently draws.
        imageShow.setDrawingCacheEnabled(true);
        imageShow.buildDrawingCache(true);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                cardImage.getLayoutParams();
        // Makes the card square, its side 40 px less than the stored screen width, e.g. 1080 gives
        // 1040 x 1040; the cast needs screenWidth stored as an Integer beforehand.
        lp.width = (Integer) MyApplication.getInstance().get(Constants.screenWidth) - 40;
        lp.height = (Integer) MyApplication.getInstance().get(Constants.screenWidth) - 40;
        cardImage.setLayoutParams(lp);

        back.setOnClickListener(v -> {
            // Pops the parent's child back stack, so the fragment has to be hosted as a child
            // fragment, or getParentFragment() is null.
            getParentFragment().getChildFragmentManager().popBackStack();
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With all permissions present the camera starts at once; otherwise the flag is
                // set first so a later grant callback can resume the capture.
                if(EasyPermissions.hasPermissions(context, permissions)){
                    takePhotoCode();
                }else{

                    takePhotoClicked = true;
                    EasyPermissions.requestPermissions(PhotoAvatarFragment.this,
                            AppUtil.getTerm(AppConstants.enableCamera), CAM_STORAGE_PERM_CODE, permissions);
                }
            }
        });

        uploadPhoto.setOnClickListener(v -> {


            if(EasyPermissions.hasPermissions(context, permissions)){
                uploadPhotoCode();
            }else{

                // The flag is consumed in onPermissionsGranted or onRequestPermissionsResult,
                // whichever sees all permissions granted first.
                uploadPhotoClicked = true;
                EasyPermissions.requestPermissions(PhotoAvatarFragment.this,
                        AppUtil.getTerm(AppConstants.enablePhoto), CAM_STORAGE_PERM_CODE, permissions);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the two choice buttons; the old bitmap stays in memory until the next
                // pick replaces it.
                linearPhotos.setVisibility(View.VISIBLE);
                imageHolder.setVisibility(View.GONE);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                prepareImageAndSendToServer();
            }
        });
    }

    /**
     * Checks again because the grant callbacks also call it; when still missing, it requests again
     * without setting uploadPhotoClicked.
     */
    private void uploadPhotoCode(){

        if(EasyPermissions.hasPermissions(context, permissions)){
            // Sets the openedWebView entry in application state before leaving for an external
            // activity; the camera path does the same.
            MyApplication.getInstance().set("openedWebView", true);

            Intent intent = new Intent(
                    Intent.ACTION_PICK, android.provider.MediaStore
                    .Images.Media.EXTERNAL_CONTENT_URI);
            // The picker's content URI comes back to onActivityResult under PICK_IMAGE_GALLERY.
            startActivityForResult(intent, PICK_IMAGE_GALLERY);
        }else{

            EasyPermissions.requestPermissions(PhotoAvatarFragment.this,
                    AppUtil.getTerm(AppConstants.enablePhoto), CAM_STORAGE_PERM_CODE, permissions);
        }
    }

    private void takePhotoCode(){


        if(EasyPermissions.hasPermissions(context, permissions)){
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {

                // Records a stats event only when a camera activity exists to handle the intent.
                Util.collectUserStats(context, "111");
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // If the file cannot be created the exception is printed, photoFile stays null
                    // and no camera activity starts.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority string has to match a FileProvider declared for the app; the
                    // resulting content URI lets the camera app write into this app's file.
                    Uri photoURI = FileProvider.getUriForFile(context,
                            "com.teldanix.fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    //selected front camera
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // These keys are not part of the MediaStore API, so only camera apps that
                        // read them open on the front lens; the others ignore them.
                        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                        takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    }else {
                        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    }
                    MyApplication.getInstance().set("openedWebView", true);
                    startActivityForResult(takePictureIntent, PICK_IMAGE_CAMERA);
                }
            }
        }else{

            EasyPermissions.requestPermissions(PhotoAvatarFragment.this,
                    AppUtil.getTerm(AppConstants.enableCamera), CAM_STORAGE_PERM_CODE, permissions);
        }


    }

    /**
     * The name is IMG_ plus a yyyyMMdd_HHmmss timestamp and an underscore; createTempFile adds a
     * unique number, so two shots in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        // App-specific Pictures directory on external storage; if this is null, createTempFile
        // falls back to the system temporary directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remembered so onActivityResult can find the photo after the camera returns.
        currentPhotoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * EasyPermissions may call this when only some permissions were granted, so all three are
     * checked again before resuming the flagged action.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.hasPermissions(context, permissions)) {

            if(uploadPhotoClicked){
                uploadPhotoCode();
                // Cleared after the call; the action re-checks permissions itself, so a stale flag
                // would only trigger a second request.
                uploadPhotoClicked = false;
            }
            if(takePhotoClicked){
                takePhotoCode();
                takePhotoClicked = false;
            }
        }
    }

    /**
     * Acts only when a denied permission was marked "don't ask again", and shows dialogs that lead
     * to the app settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(PhotoAvatarFragment.this, perms)) {
            if(EasyPermissions.somePermissionPermanentlyDenied(PhotoAvatarFragment.this, perms)){

                // Example: perms [WRITE, READ, CAMERA] shows the photo library dialog when READ
                // brings the count to 2 and the camera dialog for CAMERA; [READ] alone reaches a
                // count of 1 and shows nothing; [CAMERA] shows only the camera dialog.
                int countPermForPhoto = 0;
                for(int i = 0; i < perms.size(); i++){
                    if(perms.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            perms.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                        countPermForPhoto++;
                        if(countPermForPhoto == 2){
                            new AppSettingsDialog.Builder(this)
                                    .setTitle(AppUtil.getTerm(AppConstants.photoLibDenied))
                                    .build()
                                    .show();
                        }

                    }else{
                        // Any entry other than the two storage permissions is treated as the
                        // camera permission, one dialog per such entry.
                        new AppSettingsDialog.Builder(this)
                                .setTitle(AppUtil.getTerm(AppConstants.cameraLibDenied))
                                .build()
                                .show();
                    }
                }


            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions.onRequestPermissionsResult then calls the callbacks above, so
        // onPermissionsGranted runs first and may already clear the flags before the check below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        if(requestCode == CAM_STORAGE_PERM_CODE){
            // Only grantResults[0] is examined here; uploadPhotoCode and takePhotoCode re-check
            // all three permissions before doing anything.
            if(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                if(uploadPhotoClicked){
                    uploadPhotoCode();
                    uploadPhotoClicked = false;
                }
                if(takePhotoClicked){
                    takePhotoCode();
                    takePhotoClicked = false;
                }
            }
        }
    }

    /**
     * resultCode is not examined: the camera branch relies on whether the file decodes to a
     * bitmap, the gallery branch on whether data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        if (requestCode == PICK_IMAGE_CAMERA) {

            try {
                // The camera app has written the full-size image to the file created by
                // createImageFile.
                File f = new File(currentPhotoPath);
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(f));

                if (bitmap != null) {
                    linearPhotos.setVisibility(View.GONE);
                    imageHolder.setVisibility(View.VISIBLE);
                    // getBitmap decodes pixels without applying the EXIF orientation, so rotation
                    // is corrected before display.
                    bitmap = rotateImageIfRequired(context, bitmap, Uri.fromFile(f));
                    imageShow.setImageBitmap(bitmap);
                } else {
                    // With no decoded image, the choice buttons come back instead of an empty
                    // preview.
                    linearPhotos.setVisibility(View.VISIBLE);
                    imageHolder.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_GALLERY) {

            // data is null when the picker is closed without a choice; the screen then stays as it
            // was.
            if (data != null) {

                try {
                    Uri selectedImage = data.getData();
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    linearPhotos.setVisibility(View.GONE);
                    imageHolder.setVisibility(View.VISIBLE);
                    bitmap = rotateImageIfRequired(context, bitmap, selectedImage);
                    imageShow.setImageBitmap(bitmap);

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Reads the EXIF orientation tag and rotates to match: ROTATE_90 returns a copy turned 90
     * degrees, ROTATE_180 and ROTATE_270 likewise. Flipped or transposed orientations, and images
     * without the tag, return img unchanged. Above API 23 the tag is read from the content stream;
     * otherwise from the URI's path.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > 23)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        // A missing tag counts as ORIENTATION_NORMAL, which lands in the default case.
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

    /**
     * Uploads what the preview shows rather than the stored bitmap, after CameraUtils writes a
     * resized copy to a file named with the timestamp and returns its path.
     */
    private void prepareImageAndSendToServer(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());

        String url = CameraUtils.getResizedImagePath(imageShow.getDrawingCache(true),
                timeStamp, 800, context);

        File file = new File(url);
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/*"));
        // The file goes in the form field "image" under the name CameraUtils gave it.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        // The five plain-text parts are positional and have to stay in the order sendImage
        // declares; the third carries the value returned by Settings.getUserR. enqueue runs the
        // call off the main thread, and Retrofit on Android calls the callbacks back on the main
        // thread, so they may touch views.
        RetrofitUtil.uploadAvatarImage().sendImage(RequestBody.create("YOUR_APP_AUTH_KEY", MediaType.parse("text/plain")),
                RequestBody.create("4", MediaType.parse("text/plain")),
                RequestBody.create(Settings.getUserR(context), MediaType.parse("text/plain")),
                RequestBody.create("2", MediaType.parse("text/plain")),
                RequestBody.create("", MediaType.parse("text/plain")),
                body)
                .enqueue(new Callback<AvatarMeritum>() {
                    @Override
                    public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                        // Only a 2xx reply reaches handleResponse, which then checks the status
                        // inside the body; any other code shows the generic error banner.
                        if(response.isSuccessful()) {
                            handleResponse(response.body());
                        }else{
                            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                    AppUtil.getTerm(Constants.basicErrorTxt),
                                    rlNotification, 2000, 500);
                        }

                    }

                    @Override
                    public void onFailure(Call<AvatarMeritum> call, Throwable t) {

                        t.printStackTrace();
                        // Network errors and response parsing failures end here with the same
                        // generic banner.
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                                AppUtil.getTerm(Constants.basicErrorTxt),
                                rlNotification, 2000, 500);
                    }
                });
    }

    /**
     * Called with the body of a successful HTTP reply; the avatar, userInfo and shareInfo objects
     * are read without null checks when status is "OK".
     */
    private void handleResponse(AvatarMeritum dto){

        if(dto.getStatus().equals("OK")){

            // Adding the avatar timestamp as a query string changes the stored URL whenever a new
            // avatar is uploaded, even if the image path stays the same.
            Settings.setUserAvatarImageUrl(context, dto.getAvatar().getImageUrl()
                    + "?="+dto.getAvatar().getTimeStamp());
            /**We need to set the new wallet coins information*/
            MyApplication.getInstance().set("walletCoins", dto.getUserInfo().getWalletCoins().getWalletCoins());
            // The wallet, reward and share values go into application-wide state under their keys,
            // replacing the previous values.
            MyApplication.getInstance().set("virtualPoints", dto.getUserInfo().getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set(AppConstants.rewardCoins, dto.getUserInfo().getRewardCoins().getReward());
            MyApplication.getInstance().set(AppConstants.rewardPoints, dto.getUserInfo().getRewardPoints().getReward());
            MyApplication.getInstance().set(AppConstants.shareCoins, dto.getShareInfo().getShareCoins().getShareCoins());
            MyApplication.getInstance().set(AppConstants.sharePoints, dto.getShareInfo().getSharePoints().getSharePoints());
            MainActivity activity = (MainActivity) getActivity();
            // Runs after all the values above are stored, so the header refresh can read the new
            // figures.
            MainActivity.updateHeaderCoinsAndIcon("photo_fragment");

            // The profile holder is refreshed only when one has been placed in application state;
            // the stored object is cast to ProfileHolderFragment.
            if(MyApplication.getInstance().get(AppConstants.profileHolder) != null){

                ((ProfileHolderFragment) MyApplication.getInstance().get(AppConstants.profileHolder)).refreshIcons("photo_avatar_fragment");

            }
        }else{


            // For a non-OK status the server's termId selects the text of the error banner.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    AppUtil.getTerm(dto.getTermId()),
                    rlNotification, 2000, 500);
        }


    }
}
