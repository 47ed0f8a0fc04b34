/*
 * Shows a full-screen dialog with an AR face camera, a horizontal strip of face models (hats,
 * glasses, a mask) and a photo button. setModel clears the AR scene, loads the chosen model
 * asynchronously and installs a per-frame listener that attaches the model to every tracked face.
 * The photo button copies the rendered AR view into a bitmap on a background thread and saves it
 * as a JPEG. If the dialog was opened with entryFragment "zona", the upload dialog is then shown
 * with the saved path; otherwise the bitmap is resized and sent to the server as the user's
 * avatar. On an "OK" reply the app-wide coin and point values are updated and the dialog closes.
 * sceneView, faceRegionsRenderable and faceNodeMap are shared between setModel and the frame
 * listener, and currentPhotoPath is shared between createImageFile and uploadImageToGallery.
 */
package com.teldanix.fragments.avatars;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.avatars.aradapters.ArAdapter;
import com.teldanix.adapters.avatars.aradapters.ArItem;
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.UploadImageDialogFragment;
import com.qualania.CameraUtils;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.ar.core.AugmentedFace;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.Sun;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.Renderable;
import com.google.ar.sceneform.ux.AugmentedFaceNode;
import com.mivivan.settings.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the gallery and news callback interface so that it can pass itself to
 * UploadImageDialogFragment as that dialog's callback target.
 */
public class ArAvatarFragment extends DialogFragment implements GalleryAndNewsItemsActions {
    private FaceArFragment arFragment;
    private Context context;
    private ProgressBar progressBar;
    private ImageView takePhotoBtn;
    private RelativeLayout rlNotification;
    private View view;
    private String currentPhotoPath;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    /**
     * Chooses where a saved photo goes: "zona" opens the gallery upload dialog, and any other
     * value, including the default empty string, sends the photo to the avatar endpoint.
     */
    private String entryFragment = "";

    private ArrayList<ArItem> arItems;
    private RecyclerView recyclerView;
    private ArAdapter arAdapter;

    private ModelRenderable faceRegionsRenderable;
    /**
     * Holds one AugmentedFaceNode per tracked face so that a face gets a node once rather than on
     * every frame; setModel empties it so faces are given new nodes for the new model.
     */
    private HashMap<AugmentedFace, AugmentedFaceNode> faceNodeMap = new HashMap<>();
    /**
     * Stays null until the first setModel call, which is why the photo button checks it.
     */
    ArSceneView sceneView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ar_avatar, container, false);
        context = view.getContext();
        galleryAndNewsItemsActions = this;

        // The AR fragment is a child declared in the layout, and setModel reads its scene view, so
        // this lookup must succeed before setModel runs.
        arFragment = (FaceArFragment) getChildFragmentManager().findFragmentById(R.id.ux_fragment);

        takePhotoBtn = view.findViewById(R.id.take_photo);

        rlNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        if (getArguments() != null) {
            entryFragment = getArguments().getString("entryFragment");
        }

        recyclerView = view.findViewById(R.id.horizontal_recycler);
        // The list must be built first because prepareAdapter hands it to the adapter.
        prepareData();
        prepareAdapter();

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(new AlphaAnimation(1F, .6F));
                // sceneView is only assigned inside setModel, so a tap before the delayed first
                // setModel has run is ignored.
                if (sceneView == null) {
                    return;
                }
                takePhoto(sceneView);
            }
        });

        // Loads the first model, hat_a, which is also the first entry in the strip, half a second
        // after the view is created, on the main thread.
        new Handler().postDelayed(
                () -> setModel(R.raw.hat_a_final),
                500
        );

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() returns null when the fragment is not shown as a dialog, so the
            // animation is only set when a dialog window exists.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the BACK key press (ACTION_DOWN), an entry on the child back stack is popped and the
        // key is consumed; with no entries the dialog is dismissed and false is returned. The BACK
        // key release and all other keys return false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                            getChildFragmentManager().popBackStack();
                            return true;
                        }
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The insertion order here is the order shown in the strip; each item pairs a raw 3D model
     * resource with its preview drawable.
     */
    private void prepareData(){
        arItems = new ArrayList<>();

        ArItem arItem = new ArItem(R.raw.hat_a_final, R.drawable.hat_a);
        arItems.add(arItem);
        ArItem arItem2 = new ArItem(R.raw.hat_b_final, R.drawable.hat_b);
        arItems.add(arItem2);
        ArItem arItem3 = new ArItem(R.raw.hat_c_final, R.drawable.hat_c);
        arItems.add(arItem3);
        ArItem arItem5 = new ArItem(R.raw.hat_d_final, R.drawable.hat_d);
        arItems.add(arItem5);
        ArItem arItem4 = new ArItem(R.raw.glasses_b_final, R.drawable.glasses_b);
        arItems.add(arItem4);
        ArItem arItem6 = new ArItem(R.raw.mask_final, R.drawable.face_a);
        arItems.add(arItem6);
    }

    private void prepareAdapter() {
        arAdapter = new ArAdapter(arItems, context, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(arAdapter);
    }

    /**
     * Clears the scene, starts loading the model from the given raw resource and registers the
     * face-tracking frame listener. The model becomes visible only after the asynchronous load
     * completes.
     */
    public void setModel(int modelNumber) {
        // Nulling the renderable first makes the frame listener skip every frame until the new
        // model has loaded, so no face is given a node with the old model.
        faceRegionsRenderable = null;
        faceNodeMap.clear();


        // The children are copied because setParent(null) removes a node from the scene's own
        // child list, which would change that list while it is being looped over.
        ArrayList<Node> children = new ArrayList<>(arFragment.getArSceneView().getScene().getChildren());
        for (Node node : children) {
            if (node instanceof AnchorNode) {
                if (((AnchorNode) node).getAnchor() != null) {
                    ((AnchorNode) node).getAnchor().detach();
                }
            }
            // Camera and Sun are kept because they are the scene's built-in camera and light;
            // every other node, including old face nodes, is removed.
            if (!(node instanceof Camera) && !(node instanceof Sun)) {
                node.setParent(null);
            }
        }

        // build() completes later, so the field is assigned after this method has returned. If
        // loading fails, the exceptionally branch returns null and the field stays null, so no
        // face gets a model.
        ModelRenderable.builder()
                .setSource(context, modelNumber)
                .build()
                .thenAccept(faceRegionsRenderable -> {
                    this.faceRegionsRenderable = faceRegionsRenderable;
                    faceRegionsRenderable.setShadowCaster(false);
                    faceRegionsRenderable.setShadowReceiver(false);
                })
                .exceptionally(
                        throwable -> {
                            return null;
                        });

        sceneView = arFragment.getArSceneView();
        // Draws the camera image before any other renderable, so that the model is drawn over it.
        sceneView.setCameraStreamRenderPriority(Renderable.RENDER_PRIORITY_FIRST);
        Scene scene = sceneView.getScene();

        // Runs on every frame. It adds a node for each newly tracked face and removes the node of
        // each face whose tracking has stopped. For example, with two faces tracked, two nodes
        // exist; when one face reaches STOPPED, its node is detached and its entry removed,
        // leaving one.
        scene.addOnUpdateListener((FrameTime frameTime) -> {
            if (faceRegionsRenderable == null) {
                return;
            }

            Collection<AugmentedFace> faceList =
                    sceneView.getSession().getAllTrackables(AugmentedFace.class);

            // Make new AugmentedFaceNodes for any new faces.
            for (AugmentedFace face : faceList) {
                // Without this check a new node would be attached for the same face on every
                // frame.
                if (!faceNodeMap.containsKey(face)) {
                    AugmentedFaceNode faceNode = new AugmentedFaceNode(face);
                    faceNode.setParent(scene);
                    faceNode.setFaceRegionsRenderable(faceRegionsRenderable);
                    faceNodeMap.put(face, faceNode);
                }
            }
            // Remove any AugmentedFaceNodes associated with an AugmentedFace that stopped tracking.
            Iterator<Map.Entry<AugmentedFace, AugmentedFaceNode>> iter =
                    faceNodeMap.entrySet().iterator();
            // Entries are removed through the iterator; calling faceNodeMap.remove inside the loop
            // would throw ConcurrentModificationException.
            while (iter.hasNext()) {
                Map.Entry<AugmentedFace, AugmentedFaceNode> entry = iter.next();
                AugmentedFace face = entry.getKey();
                if (face.getTrackingState() == TrackingState.STOPPED) {
                    AugmentedFaceNode faceNode = entry.getValue();
                    faceNode.setParent(null);
                    iter.remove();
                }
            }
        });
    }

    /**
     * Creates an ARGB_8888 bitmap the size of the view and asks PixelCopy to fill it from the AR
     * surface. The callback runs on a new HandlerThread, so the JPEG write does not happen on the
     * main thread.
     */
    private void takePhoto(ArSceneView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        HandlerThread handlerThread = new HandlerThread("PixelCopier");
        handlerThread.start();
        // Make the request to copy.
        progressBar.setVisibility(View.VISIBLE);
        PixelCopy.request(view, bitmap, (copyResult) -> {
            if (copyResult == PixelCopy.SUCCESS) {
                try {
                    saveBitmapToDisk(bitmap);
                    // This callback runs on the PixelCopier thread, so the progress bar is changed
                    // through post() to reach the UI thread.
                    if (entryFragment.equals("zona")) {
                        progressBar.post(() -> progressBar.setVisibility(View.GONE));
                        uploadImageToGallery();
                    }
                } catch (IOException e) {
                    return;
                }
            }
            // Stops the PixelCopier thread once the copy has been handled, after any queued
            // messages, so each photo does not leave a thread running.
            handlerThread.quitSafely();
        }, new Handler(handlerThread.getLooper()));
    }

    /**
     * Depends on currentPhotoPath, which createImageFile sets during saveBitmapToDisk, so it must
     * only run after a successful save.
     */
    private void uploadImageToGallery() {
        UploadImageDialogFragment uploadImageDialogFragment = UploadImageDialogFragment.newInstance(galleryAndNewsItemsActions);
        Bundle bundle = new Bundle();

        bundle.putString("galleryId", "4");
        bundle.putString("photoPath", currentPhotoPath);
        bundle.putString("screen", "zona");

        uploadImageDialogFragment.setArguments(bundle);
        uploadImageDialogFragment.show(getParentFragmentManager(), null);
    }

    /**
     * Writes the bitmap as a JPEG at quality 70 into a new file. For any entry other than "zona",
     * it also starts the avatar upload, which resizes the in-memory bitmap rather than reading the
     * saved file.
     */
    public void saveBitmapToDisk(Bitmap bitmap) throws IOException {
        File videoFile = createImageFile();
        FileOutputStream fileOutputStream = new FileOutputStream(videoFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        if (!entryFragment.equals("zona")) {
            prepareImageAndSendToServer(bitmap);
        }
    }

    private void prepareImageAndSendToServer(Bitmap bitmap) {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = timeStampFormat.format(new Date());
        // CameraUtils writes a resized copy and returns its path, which is then used as the upload
        // file.
        String resizedImagePath = CameraUtils.getResizedImagePath(bitmap, timeStamp, 800, context);

        File finalFile = new File(resizedImagePath);
        RequestBody photoReqBody = RequestBody.create(finalFile, MediaType.parse("image/*"));

        // The file goes into the multipart field "image", under the resized file's own name.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", finalFile.getName(), photoReqBody);
        RetrofitUtil.uploadAvatarImage().sendImage(
                RequestBody.create("YOUR_API_KEY", MediaType.parse("text/plain")),
                RequestBody.create("4", MediaType.parse("text/plain")),
                RequestBody.create(Settings.getUserR(context), MediaType.parse("text/plain")),
                RequestBody.create("2", MediaType.parse("text/plain")),
                RequestBody.create("", MediaType.parse("text/plain")),
                fileToUpload
        ).enqueue(new Callback<AvatarMeritum>() {
            @Override
            public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                // Retrofit delivers Android callbacks on the main thread, so the progress bar can
                // be changed directly here.
                progressBar.setVisibility(View.GONE);
                // A non-2xx response only shows the generic error notification; a 2xx response is
                // handed to handleResponse, which checks the status text.
                if (response.isSuccessful()) {
                    handleResponse(response.body());
                } else {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<AvatarMeritum> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
            }
        });
    }

    /**
     * If the status is "OK", it stores the new avatar URL, copies six wallet, reward and share
     * values into the MyApplication store, refreshes the header and a registered profile holder,
     * and closes the dialog. Otherwise it shows the error text looked up by the reply's term id.
     */
    private void handleResponse(AvatarMeritum response) {
        if (response.getStatus().equals("OK")) {
            // Appends the timestamp so that each upload produces a different URL string; for
            // example, ".../a.jpg" with timestamp 123 is stored as ".../a.jpg?=123".
            Settings.setUserAvatarImageUrl(context, response.getAvatar().getImageUrl() + "?=" + response.getAvatar().getTimeStamp());

            MyApplication.getInstance().set("walletCoins", response.getUserInfo().getWalletCoins().getWalletCoins());
            MyApplication.getInstance().set("virtualPoints", response.getUserInfo().getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set(AppConstants.rewardCoins, response.getUserInfo().getRewardCoins().getReward());
            MyApplication.getInstance().set(AppConstants.rewardPoints, response.getUserInfo().getRewardPoints().getReward());
            MyApplication.getInstance().set(AppConstants.shareCoins, response.getShareInfo().getShareCoins().getShareCoins());
            MyApplication.getInstance().set(AppConstants.sharePoints, response.getShareInfo().getSharePoints().getSharePoints());

            MainActivity mainActivity = (MainActivity) getActivity();
            MainActivity.updateHeaderCoinsAndIcon("photo_fragment");

            // The profile holder is only refreshed if it has registered itself in the
            // MyApplication store.
            if (MyApplication.getInstance().get(AppConstants.profileHolder) != null) {
                ((ProfileHolderFragment) MyApplication.getInstance().get(AppConstants.profileHolder)).refreshIcons("photo_avatar_fragment");
            }

            // Allows state loss because this reply can arrive after the host has saved its state,
            // when a plain dismiss() would throw.
            dismissAllowingStateLoss();
        } else {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(response.getTermId()), rlNotification, 2000, 500);
        }
    }

    /**
     * Creates the file in the app's external Pictures directory. createTempFile adds a unique part
     * after the timestamp prefix, so two photos taken in the same second get different names.
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = timeStampFormat.format(new Date());

        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File imageFile = File.createTempFile(
                "IMG_" + timeStamp + "_",
                ".jpg",
                storageDir
        );

        currentPhotoPath = imageFile.getAbsolutePath();

        return imageFile;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (arFragment != null) {
            // Removes the AR child fragment together with the view; commitAllowingStateLoss keeps
            // this from throwing if state is already saved.
            getChildFragmentManager().beginTransaction().remove(arFragment).commitAllowingStateLoss();
        }
        // Resets the activity's system UI flags to LAYOUT_STABLE alone when the dialog's view goes
        // away.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void getMoreNews(int lastVisibleItem, String type, String newsId) {

    }

    @Override
    public void onCommentButtonClick(String getNewsId, int newsPosition, String comment, String commentType) {

    }

    @Override
    public void onCommentSent(String comment, String commentId, int newsPosition) {

    }

    @Override
    public void onEmptyCommentSend() {

    }

    @Override
    public void onCommentPostFailed(String message) {

    }

    @Override
    public void onDeleteButtonClick(String deleteIdType, String deleteIdText, int newsPosition) {

    }

    @Override
    public void onLikeButtonClick(String likeIdType, String likeTypeId, String likeIdText, int newsPosition) {

    }

    @Override
    public void onLikeSent(String getNewsId, String likeIdText, String likeIdType, int newsPosition) {

    }

    @Override
    public void onLikeFailure() {

    }

    @Override
    public void onItemShare(String getNewsId, String newsIdType) {

    }

    @Override
    public void onNewsRead(String getNewsId, int newsPosition) {

    }

    @Override
    public void onNewsReadSuccess(String getNewsId, String newsIdType, int newsPosition) {

    }

    @Override
    public void onNextButtonClick(String getNewsId, int newsPosition) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {

    }

    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> moreNews, String id) {

    }
}
