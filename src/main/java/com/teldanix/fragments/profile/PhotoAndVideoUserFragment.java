/*
 * Lets the user select and delete their own photos or videos. The "object" argument picks the
 * mode: "photos" loads pictures from the application store, and any other value loads videos. Both
 * are shown in a four-column grid through DeletePhotoOrVideoAdapter, which also receives the
 * delete button and the empty-state views. The button opens DeleteMediaDialog with this fragment
 * as the callback, and onDeleteClick takes the adapter's selection and sends a Retrofit delete
 * request while a progress dialog is shown. On success the matching items are removed from the
 * adapter. Video deletes also reload an attached gallery fragment and set a flag in the store.
 */
package com.teldanix.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.profilephotoandvideo.DeletePhotoOrVideoAdapter;
import com.teldanix.adapters.profilephotoandvideo.PicturesItem;
import com.teldanix.adapters.profilephotoandvideo.VideosItem;
import com.teldanix.dialogs.DeleteMediaDialog;
import com.teldanix.dialogs.ProgressBarDialog;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.videogallery.GalleryVideoFragment;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.onrequest.usergallerypictures.Pictures;
import com.qualania.network.onrequest.usergallerypictures.UserGalleryPicturesXml;
import com.qualania.network.onrequest.usergalleryvideo.Video;
import com.qualania.network.onrequest.usergalleryvideo.Videos;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoAndVideoUserFragment extends Fragment implements VideoPictureDeleteInterface {

    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private Button delete;
    private DeletePhotoOrVideoAdapter deletePhotoOrVideoAdapter;
    private ProgressBarDialog progressBarDialog;
    private RelativeLayout rlNotification, rlNoData;
    private TextView tvNoData;
    private ImageView ivNoData;
    private Pictures pictures;
    /**
     * Holds this fragment so the anonymous click listeners can pass it to DeleteMediaDialog as the
     * delete callback.
     */
    private VideoPictureDeleteInterface videoPictureDeleteInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photo_and_video_user, container, false);
        context = view.getContext();
        videoPictureDeleteInterface = this;
        progressBarDialog = new ProgressBarDialog(context);
        initViews();

        Bundle args = getArguments();

        // Without arguments, neither mode is loaded and the button keeps the text from its layout.
        if (args != null) {

            String key = args.getString("object");

            // Only the exact value "photos" selects photo mode; any other string shows videos.
            if (key.equals("photos")) {
                delete.setText(AppUtil.getTerm(AppConstants.profile_delete_photos));
                showPhotos();
            } else {
                showVideos();

                delete.setText(AppUtil.getTerm(AppConstants.profile_delete_videos));
            }
        }
        return view;


    }


    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            // Reports stat code "552" on each resume once the view has set context.
            Util.collectUserStats(context, "552");

        }
    }

    private void showPhotos() {
        pictures = (Pictures) MyApplication.getInstance().get(Constants.userImages);
        // The photo empty state also hides the delete button, since there is nothing to select.
        if (pictures != null && pictures.getPictureArrayList() != null && pictures.getPictureArrayList().size() > 0) {
            deletePhotoOrVideoAdapter = new DeletePhotoOrVideoAdapter(context, delete, rlNoData, ivNoData, tvNoData);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(deletePhotoOrVideoAdapter);

            // Items are added after the adapter is attached, one PicturesItem for each stored
            // picture.
            for (Picture picture : pictures.getPictureArrayList()) {
                deletePhotoOrVideoAdapter.addItem(new PicturesItem(picture));
            }

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "photo" string comes back through onDeleteClick as its type and chooses
                    // deletePhotos.
                    new DeleteMediaDialog(context, videoPictureDeleteInterface, "photo").showDialog();
                }
            });
        } else {
            delete.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.no_images_placeholder).into(ivNoData);
            tvNoData.setText(AppUtil.getTerm("profile_nodata_photos"));
        }

    }

    /**
     * Sends the adapter's selection string in the "pictures" field, together with fixed key, app
     * and action values and the user id from Settings.
     */
    private void deletePhotos(String photos) {

        if (progressBarDialog != null) {
            progressBarDialog.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", "YOUR_PHOTO_GALLERY_API_KEY");
        params.put("app_id", "4");
        params.put("action", "3");
        params.put("pictures", photos);
        params.put("user_id", Settings.getUserR(context));

        Call<UserGalleryPicturesXml> userImages = RetrofitUtil.getUserGalleryPictures().deleteUserPhotos(params);
        // The request runs asynchronously, and Retrofit on Android delivers the callbacks on the
        // main thread, which lets them touch views.
        userImages.enqueue(new Callback<UserGalleryPicturesXml>() {
            @Override
            public void onResponse(Call<UserGalleryPicturesXml> call, Response<UserGalleryPicturesXml> response) {

                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }

                // A successful response can still have a null body; deletePhotosFromAdapter checks
                // for that.
                if (response.isSuccessful()) {
                    deletePhotosFromAdapter(response.body());
                } else {
                    // For an HTTP error response, Retrofit leaves body() null, so the generic
                    // error term is shown.
                    String term = response.body() != null ? response.body().getTerm() : Constants.basicErrorTxt;
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryPicturesXml> call, Throwable t) {
                t.printStackTrace();

                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
            }
        });
    }

    /**
     * Removes the photo ids the server reports as deleted, not the ids that were sent. For
     * example, "12|15" splits into ["12", "15"]. The button is hidden even when that list is
     * empty.
     */
    private void deletePhotosFromAdapter(UserGalleryPicturesXml userGalleryPicturesXml) {
        if (userGalleryPicturesXml != null) {
            delete.setVisibility(View.GONE);
            if (userGalleryPicturesXml.getGalleryDeletedPictures().length() > 0) {
                // The pipe is escaped because split takes a regex, and a bare "|" would split
                // between every character.
                String[] photos = userGalleryPicturesXml.getGalleryDeletedPictures().split("\\|");
                deletePhotoOrVideoAdapter.deletePhotos(photos);
            }


        }
    }

    /**
     * Unlike the photo path, this removes the ids the client sent, and only when the server status
     * is "OK".
     */
    private void deleteVideosFromAdapter(UserGalleryPicturesXml userGalleryPicturesXml, String videos) {
        if (userGalleryPicturesXml != null && userGalleryPicturesXml.getStatus().equals("OK")) {
            delete.setVisibility(View.GONE);
            String[] videosIds = videos.split("\\|");
            deletePhotoOrVideoAdapter.deleteVideos(videosIds);

            // Refresh the video gallery if it is currently attached
            if (getActivity() instanceof MainActivity) {
                // Finds the gallery fragment by its tag and reloads it so it no longer lists the
                // deleted videos.
                Fragment fragmentById = ((MainActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
                if (fragmentById != null) {
                    GalleryVideoFragment galleryVideoFragment = (GalleryVideoFragment) fragmentById;
                    galleryVideoFragment.reload();
                }
            }


            // Stores true under "tiktok_video_deleted" in the application store for other screens
            // to read.
            MyApplication.getInstance().set("tiktok_video_deleted", true);


        }
    }

    private void showVideos() {
        Videos v = (Videos) MyApplication.getInstance().get(Constants.userVideos);
        // A missing userVideos entry shows the empty state, like the null check for photos.
        if (v != null && v.getVideoArrayList() != null && v.getVideoArrayList().size() > 0) {
            deletePhotoOrVideoAdapter = new DeletePhotoOrVideoAdapter(context, delete, rlNoData, ivNoData, tvNoData);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(deletePhotoOrVideoAdapter);
            for (Video video : v.getVideoArrayList()) {
                deletePhotoOrVideoAdapter.addItem(new VideosItem(video));
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "video" type routes the dialog's confirmation to deleteVideos.
                    new DeleteMediaDialog(context, videoPictureDeleteInterface, "video").showDialog();
                }
            });

        } else {
            rlNoData.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.no_video).into(ivNoData);
            tvNoData.setText(AppUtil.getTerm("profile_nodata_video"));
        }
    }

    /**
     * videosId is final because the callback passes it on to deleteVideosFromAdapter.
     */
    private void deleteVideos(final String videosId) {
        if (progressBarDialog != null) {
            progressBarDialog.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_id", "4");
        params.put("action", "3");
        params.put("videos", videosId);
        params.put("key", "YOUR_VIDEO_GALLERY_API_KEY");
        params.put("user_id", Settings.getUserR(context));

        Call<UserGalleryPicturesXml> userVideos = RetrofitUtil.getUserGalleryPictures().deleteUserVideos(params);
        userVideos.enqueue(new Callback<UserGalleryPicturesXml>() {
            @Override
            public void onResponse(Call<UserGalleryPicturesXml> call, Response<UserGalleryPicturesXml> response) {
                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }

                if (response.isSuccessful()) {

                    // A successful HTTP response is checked for status "OK"; any other status
                    // shows the server's term as an error.
                    if (response.body().getStatus().equals("OK")) {
                        deleteVideosFromAdapter(response.body(), videosId);
                    } else {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(response.body().getTerm()), rlNotification, 2000, 500);
                    }
                } else {
                    String term = response.body() != null ? response.body().getTerm() : Constants.basicErrorTxt;
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryPicturesXml> call, Throwable t) {
                t.printStackTrace();
                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
            }
        });

    }


    private void initViews() {
        // Relies on view having been inflated before initViews is called in onCreateView.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        delete = (Button) view.findViewById(R.id.delete_btn);
        rlNotification = (RelativeLayout) view.findViewById(R.id.rlNotification);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rlNoData);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        ivNoData = (ImageView) view.findViewById(R.id.ivNoData);


    }

    @Override
    public void onDeleteClick(String type) {
        // Only the exact type "video" deletes videos; every other type deletes the adapter's
        // selected photos.
        if (type.equals("video")) deleteVideos(deletePhotoOrVideoAdapter.getVideoForDelete());
        else
            deletePhotos(deletePhotoOrVideoAdapter.getPhotoForDelete());
    }


}
