/*
 * Lets the user build a layered face avatar for one gender, chosen by the int "key" argument, and
 * upload it as a single flattened image. onCreateView finds the matching gender in the
 * application-wide store. It restores the saved selection as stacked ImageViews in mainLayout and
 * fills two horizontal lists: one row per face-item group, plus the items of the first group.
 * selectedTerms (term key to chosen FaceItem) and the child views of mainLayout, each tagged with
 * its term key, are kept in step by addImagesOnStart and the public addImage, while the public
 * updateItemsAdapter swaps the item list. Confirm saves the map locally, merges the layer bitmaps
 * into a square picture and uploads it with the chosen keys; a successful response updates stored
 * wallet, reward and share values and refreshes the header and profile icons.
 */
package com.teldanix.fragments.avatars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.avatars.faceadapters.CollectionRow;
import com.teldanix.adapters.avatars.faceadapters.FaceCollectionAdapter;
import com.teldanix.adapters.avatars.faceadapters.FaceDefaultRow;
import com.teldanix.adapters.avatars.faceadapters.FaceItemRow;
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.CameraUtils;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.network.maindata.avatars.FaceAvatarItems;
import com.qualania.network.maindata.avatars.FaceGender;
import com.qualania.network.maindata.avatars.FaceItem;
import com.qualania.network.maindata.avatars.FaceItems;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaleFemaleFragment extends Fragment {

    private View view;
    private Context context;
    private RecyclerView collectionsRecycler, itemsRecycler;
    private RelativeLayout mainLayout, rlNotification;
    private TextView headerTxt, subHeaderTxt;
    private Button cancelBtn, confirmBtn;
    private ProgressBar progressBar;
    /**
     * Gender id taken from the arguments; 1 selects the male storage and every other value,
     * including the default -1 when no arguments are given, selects the female storage.
     */
    private int key = -1;
    private ImageView avatarPlaceHolder;
    /**
     * Insertion-ordered map from term key to the FaceItem chosen for it, at most one item per key.
     * The keys also serve as view tags in mainLayout, and their order decides the layering on
     * start and the order of the uploaded id list.
     */
    private LinkedHashMap<String, FaceItem> selectedTerms = new LinkedHashMap<>();

    /**
     * Two instances of the same adapter class: one lists the groups and the other lists the items
     * of the group being shown. Both receive this fragment.
     */
    private FaceCollectionAdapter faceCollectionAdapter, itemsAdapter;
    /**
     * Stays null when no gender in the stored data matches key, and then neither adapter is
     * created; updateItemsAdapter reads it, so it only has content after a match.
     */
    private FaceGender faceGender;

    public MaleFemaleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_male_female, container, false);
        context = view.getContext();

        // Must run first, because addImagesOnStart, the adapter setup and prepareClicks all use
        // the views it looks up.
        initLayouts();

        if (getArguments() != null) {
            key = getArguments().getInt("key");
        }

        // The cast assumes the value stored under this name is a FaceAvatarItems; a missing entry
        // gives null and skips the lookup below.
        FaceAvatarItems faceAvatarItems = (FaceAvatarItems) MyApplication.getInstance().get("faceAvatarItems");

        if (faceAvatarItems != null && faceAvatarItems.getFaceGenders().size() > 0) {
            // The loop does not stop at the first match, so if several genders share an id the
            // last one wins.
            for (FaceGender fg : faceAvatarItems.getFaceGenders()) {
                if (key == fg.getGenderId()) {
                    //we found the item
                    faceGender = fg;
                }
            }
        }

        // The saved selection is read from the per-gender local storage; the female branch also
        // covers an unset key of -1.
        if (key == 1) {
            //male
            selectedTerms = Util.getAvatarFacesMen(context);
        } else {
            selectedTerms = Util.getAvatarFacesFemale(context);
        }

        // The placeholder is hidden and layers are rebuilt only when something was saved before;
        // with an empty or null map the placeholder stays visible.
        if (selectedTerms != null && selectedTerms.size() > 0) {
            addImagesOnStart(selectedTerms);
        }

        //if found, then populate the data
        if (faceGender != null) {
            // The adapters are built only inside this branch, so on the error path both stay null.
            prepareCollectionAdapter();
            for (int i = 0; i < faceGender.getFaceItems().size(); i++) {
                //first we will populate the avatarItemTypeList
                faceCollectionAdapter.addItem(new CollectionRow(AppUtil.getTerm(faceGender.getFaceItems().get(i).getTermId()), faceGender.getFaceItems().get(i).getFaceItemsId()));

                // Only the first group's items are shown at start; the others are loaded on demand
                // through updateItemsAdapter.
                if (i == 0) {
                    //lets the the first item by default from avatarItem List and update adapter inside the first tab
                    for (int j = 0; j < faceGender.getFaceItems().get(i).getFaceitems().size(); j++) {
                        // A price of 0 produces a FaceDefaultRow and any other price produces a
                        // FaceItemRow; updateItemsAdapter uses the same rule. Both row types carry
                        // the group id and term id alongside the item.
                        if (faceGender.getFaceItems().get(i).getFaceitems().get(j).getPrice() == 0) {
                            //free item
                            itemsAdapter.addItem(new FaceDefaultRow(faceGender.getFaceItems().get(i).getFaceitems().get(j), faceGender.getFaceItems().get(i).getFaceItemsId(), faceGender.getFaceItems().get(i).getTermId()));
                        } else {
                            itemsAdapter.addItem(new FaceItemRow(faceGender.getFaceItems().get(i).getFaceitems().get(j), faceGender.getFaceItems().get(i).getFaceItemsId(), faceGender.getFaceItems().get(i).getTermId()));
                        }
                    }
                }
            }
        } else {
            //something went wrong
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
        }

        prepareClicks();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "131");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void prepareClicks() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves by popping the parent fragment's child back stack, so this fragment
                // must be hosted as a child fragment.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, confirm does nothing. Otherwise the map is saved locally
                // before the upload starts, so the selection is kept even if the upload later
                // fails.
                if (selectedTerms != null && selectedTerms.size() > 0) {
                    //we can save this map somehow for later
                    if (key == 1) {
                        Util.saveAvatarFaceItemsMen(context, selectedTerms);
                    } else {
                        Util.saveAvatarFaceItemsFemale(context, selectedTerms);
                    }
                    prepareImageAndSendToServer();
                }
            }
        });
    }

    private void prepareImageAndSendToServer() {
        // Layers are collected in child order, so index 0 ends up at the bottom of the merged
        // picture. Each child is cast to ImageView and its drawable to BitmapDrawable; a layer
        // whose image has not arrived yet has no drawable and is skipped.
        if (mainLayout.getChildCount() > 0) {
            ArrayList<Bitmap> toMerge = new ArrayList<>();
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                if (((ImageView) mainLayout.getChildAt(i)).getDrawable() != null) {
                    if (((BitmapDrawable) ((ImageView) mainLayout.getChildAt(i)).getDrawable()).getBitmap() != null) {
                        toMerge.add((((BitmapDrawable) ((ImageView) mainLayout.getChildAt(i)).getDrawable())).getBitmap());
                    }
                }
            }
            // If no layer has a bitmap yet, nothing is uploaded and no progress is shown.
            if (toMerge.isEmpty()) {
                return;
            }
            Bitmap bigBitmap = mergeMultiple(toMerge);

            // A timestamp in the form yyyyMMdd_HHmmss becomes the base name handed to CameraUtils,
            // which returns the path of the resized image file that is sent.
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String myFilePath = CameraUtils.getResizedImagePath(bigBitmap, date, 800, context);
            File myFile = new File(myFilePath);
            RequestBody requestFile = RequestBody.create(myFile, MediaType.parse("image/*"));
            // The file goes in the multipart form field named "image", with the saved file's own
            // name.
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", myFile.getName(), requestFile);

            // Keys are joined in map order, each followed by a comma; for example, keys "11" and
            // "12" give "11,12,", trailing comma included.
            String ids = "";
            for (Map.Entry<String, FaceItem> entry : selectedTerms.entrySet()) {
                ids = ids + entry.getKey() + ",";
            }

            progressBar.setVisibility(View.VISIBLE);
            // All form fields except the file are sent as text/plain parts. The call is enqueued
            // asynchronously, and Retrofit on Android delivers the callbacks on the main thread,
            // so they may touch views directly.
            RetrofitUtil.uploadAvatarImage().sendImage(RequestBody.create("YOUR_API_KEY", MediaType.parse("text/plain")), RequestBody.create("4", MediaType.parse("text/plain")),
                    RequestBody.create(Settings.getUserR(context), MediaType.parse("text/plain")),
                    RequestBody.create("2", MediaType.parse("text/plain")), RequestBody.create(ids, MediaType.parse("text/plain")), fileToUpload).enqueue(new Callback<AvatarMeritum>() {
                @Override
                public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                    progressBar.setVisibility(View.GONE);
                    // Any non-2xx status shows the generic error; only a successful response body
                    // reaches handleResponse.
                    if (response.isSuccessful()) {
                        handleResponse(response.body());
                    } else {
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                    }
                }

                @Override
                public void onFailure(Call<AvatarMeritum> call, Throwable t) {
                    t.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    // Network or conversion failures hide the spinner and show the same generic
                    // error as a bad status.
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                }
            });
        }
    }

    private void handleResponse(AvatarMeritum avatarMeritum) {
        // Only a status of exactly "OK" counts as success; any other status shows the message
        // whose term id the server returned.
        if (avatarMeritum.getStatus().equals("OK")) {
            // The timestamp is appended after "?=" so the stored avatar URL changes whenever the
            // server's timestamp does, which makes image loaders treat it as a new address.
            Settings.setUserAvatarImageUrl(context, avatarMeritum.getAvatar().getImageUrl() + "?=" + avatarMeritum.getAvatar().getTimeStamp());
            // Wallet, reward and share values from the response replace those in the
            // application-wide store, before the header and profile views are refreshed from it.
            MyApplication.getInstance().set("walletCoins", avatarMeritum.getUserInfo().getWalletCoins().getWalletCoins());
            MyApplication.getInstance().set("virtualPoints", avatarMeritum.getUserInfo().getVirtualPoints().getVirtualPoints());

            MyApplication.getInstance().set(AppConstants.rewardCoins, avatarMeritum.getUserInfo().getRewardCoins().getReward());
            MyApplication.getInstance().set(AppConstants.rewardPoints, avatarMeritum.getUserInfo().getRewardPoints().getReward());

            MyApplication.getInstance().set(AppConstants.shareCoins, avatarMeritum.getShareInfo().getShareCoins().getShareCoins());
            MyApplication.getInstance().set(AppConstants.sharePoints, avatarMeritum.getShareInfo().getSharePoints().getSharePoints());


            //lets refresh the header information @ParentActivity
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // The header is refreshed through a static MainActivity call, made only when the
                // host activity is a MainActivity.
                MainActivity.updateHeaderCoinsAndIcon("male_female_fragment");
            }

            // A ProfileHolderFragment stored in the application-wide store, if present, is told to
            // refresh its icons.
            if (MyApplication.getInstance().get(AppConstants.profileHolder) != null) {
                ProfileHolderFragment profileHolderFragment = (ProfileHolderFragment) MyApplication.getInstance().get(AppConstants.profileHolder);
                profileHolderFragment.refreshIcons("male_female_fragment");
            }
        } else {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(avatarMeritum.getTermId()), rlNotification, 2000, 500);
        }
    }

    /**
     * Looks up every view used by the fragment and sets the header, description and button texts
     * from localized terms.
     */
    private void initLayouts() {
        rlNotification = view.findViewById(R.id.rlSplashScreenMessageNotification);

        collectionsRecycler = view.findViewById(R.id.collections);
        itemsRecycler = view.findViewById(R.id.items);
        mainLayout = view.findViewById(R.id.image_holder);

        headerTxt = view.findViewById(R.id.headerTxt);
        subHeaderTxt = view.findViewById(R.id.subTxt);
        cancelBtn = view.findViewById(R.id.cancel);
        confirmBtn = view.findViewById(R.id.save);

        headerTxt.setText(AppUtil.getTerm("avatar_custom_header"));
        subHeaderTxt.setText(AppUtil.getTerm("avatar_custom_face_desc"));
        cancelBtn.setText(AppUtil.getTerm("avatar_back_btn"));
        confirmBtn.setText(AppUtil.getTerm("avatar_done_btn"));

        progressBar = view.findViewById(R.id.progress_bar);

        avatarPlaceHolder = view.findViewById(R.id.avatar_placeholder);
    }

    /**
     * Each list gets its own horizontal LinearLayoutManager, since a layout manager cannot be
     * shared between RecyclerViews.
     */
    private void prepareCollectionAdapter() {
        faceCollectionAdapter = new FaceCollectionAdapter(context, this, rlNotification);
        LinearLayoutManager collectionsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        collectionsRecycler.setLayoutManager(collectionsLayoutManager);
        collectionsRecycler.setItemAnimator(new DefaultItemAnimator());
        collectionsRecycler.setAdapter(faceCollectionAdapter);

        itemsAdapter = new FaceCollectionAdapter(context, this, rlNotification);
        LinearLayoutManager itemsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        itemsRecycler.setLayoutManager(itemsLayoutManager);
        itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        itemsRecycler.setAdapter(itemsAdapter);
    }

    /**
     * Clears the item list and refills it with the items of the group whose faceItemsId equals the
     * given id. An unknown id leaves the list empty.
     */
    public void updateItemsAdapter(String faceItemsId) {
        itemsAdapter.clearList();
        for (int i = 0; i < faceGender.getFaceItems().size(); i++) {
            if (faceItemsId.equals(faceGender.getFaceItems().get(i).getFaceItemsId())) {
                //lets populate adapter with the faceItems
                for (int j = 0; j < faceGender.getFaceItems().get(i).getFaceitems().size(); j++) {
                    if (faceGender.getFaceItems().get(i).getFaceitems().get(j).getPrice() == 0) {
                        //free item
                        itemsAdapter.addItem(new FaceDefaultRow(faceGender.getFaceItems().get(i).getFaceitems().get(j), faceGender.getFaceItems().get(i).getFaceItemsId(), faceGender.getFaceItems().get(i).getTermId()));
                    } else {
                        itemsAdapter.addItem(new FaceItemRow(faceGender.getFaceItems().get(i).getFaceitems().get(j), faceGender.getFaceItems().get(i).getFaceItemsId(), faceGender.getFaceItems().get(i).getTermId()));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the saved layers. Each entry gets a full-size, centered ImageView; the second
     * setTag replaces the item-id tag with the term key, so views are later found by term key.
     */
    public void addImagesOnStart(LinkedHashMap<String, FaceItem> termIds) {
        avatarPlaceHolder.setVisibility(View.GONE);
        for (Map.Entry<String, FaceItem> entry : termIds.entrySet()) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView image = new ImageView(context);
            image.setTag(entry.getValue().getIdemId());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(relativeParams);
            image.setTag(entry.getKey());

            // The timestamp is both appended to the URL and used as the Glide signature, so a
            // changed timestamp bypasses the cached copy; RESOURCE caches the decoded image on
            // disk. The drawable arrives asynchronously, so until then the view is empty.
            Glide.with(context)
                    .load(entry.getValue().getItemUrl() + "?=" + entry.getValue().getItemUrlTimeStamp())
                    .signature(new ObjectKey(entry.getValue().getItemUrlTimeStamp()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            image.setImageDrawable(resource);
                        }

                        // Nothing is done when the load is cleared, so the view keeps whatever
                        // drawable it already has.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

            // Layer order: "11" always goes to index 0 at the bottom, "12" is appended on top, and
            // every other layer is slotted just below the "12" view once that view exists.
            if (entry.getKey().equals("11")) {
                //first item
                mainLayout.addView(image, 0);
            } else {
                if (termIds.containsKey("12")) {
                    if (entry.getKey().equals("12")) {
                        //second item
                        mainLayout.addView(image);
                    } else {
                        //other items
                        if (mainLayout.findViewWithTag("12") == null) {
                            mainLayout.addView(image);
                        } else if (mainLayout.getChildCount() == 1) {
                            mainLayout.addView(image, 0);
                        } else if (mainLayout.getChildCount() == 2) {
                            mainLayout.addView(image, 1);
                        } else {
                            // Example: with children "11", A, B and "12" (count 4), the new view
                            // goes to index 2, between A and B, which keeps "12" last.
                            mainLayout.addView(image, mainLayout.getChildCount() - 2);
                        }
                    }
                } else {
                    mainLayout.addView(image);
                }
            }
            mainLayout.invalidate();
        }
    }

    /**
     * Handles one pick for one term key. Picking the same item again only shows a notice. Picking
     * a different item for a key already in use replaces that layer at the same depth. Picking for
     * a new key adds a layer using the same ordering as addImagesOnStart.
     */
    public void addImage(FaceItem faceItem, String termId) {
        avatarPlaceHolder.setVisibility(View.GONE);
        if (selectedTerms.containsKey(termId)) {
            if (selectedTerms.get(termId).getIdemId().equals(faceItem.getIdemId())) {
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.already_selected_txt), rlNotification, 2000, 500);
            } else {
                //remove this FaceItem and add this one
                int position = 0;
                // Every child is expected to carry a term-key tag. The index of the removed view
                // is remembered so the replacement returns to the same depth; if no view matches,
                // position stays 0.
                for (int i = 0; i < mainLayout.getChildCount(); i++) {
                    if (mainLayout.getChildAt(i).getTag().equals(termId)) {
                        mainLayout.removeViewAt(i);
                        position = i;
                    }
                }

                // put on an existing LinkedHashMap key replaces the value but keeps the key's
                // original place in the iteration order, so the uploaded id order does not change.
                selectedTerms.put(termId, faceItem);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView image = new ImageView(context);
                image.setTag(faceItem.getIdemId());
                image.setAdjustViewBounds(true);
                image.setLayoutParams(relativeParams);
                image.setTag(termId);

                Glide.with(context)
                        .load(faceItem.getItemUrl() + "?=" + faceItem.getItemUrlTimeStamp())
                        .signature(new ObjectKey(faceItem.getItemUrlTimeStamp()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                image.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                // A replaced "11" layer always returns to the bottom; any other key goes back to
                // the index it was removed from.
                if (!termId.equals("11")) {
                    mainLayout.addView(image, position);
                } else {
                    mainLayout.addView(image, 0);
                }
                mainLayout.invalidate();
            }
        } else {
            //new position without remaining in LinkedHashMap
            selectedTerms.put(termId, faceItem);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView image = new ImageView(context);
            image.setTag(faceItem.getIdemId());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(relativeParams);
            image.setTag(termId);

            Glide.with(context)
                    .load(faceItem.getItemUrl() + "?=" + faceItem.getItemUrlTimeStamp())
                    .signature(new ObjectKey(faceItem.getItemUrlTimeStamp()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            image.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
            if (termId.equals("11")) {
                mainLayout.addView(image, 0);
            } else {
                // The map already contains termId here, so when termId is "12" the view is
                // appended on top. For any other key, the presence of "12" in the map is taken to
                // mean its view is present. Example: children "11" and "12" (count 2), new key
                // "15" goes to index 1, giving "11", "15", "12".
                if (selectedTerms.containsKey("12")) {
                    if (termId.equals("12")) {
                        mainLayout.addView(image);
                    } else {
                        if (mainLayout.getChildCount() == 1) mainLayout.addView(image, 0);
                        else if (mainLayout.getChildCount() == 2) mainLayout.addView(image, 1);
                        else {
                            mainLayout.addView(image, mainLayout.getChildCount() - 2);
                        }
                    }
                } else {
                    mainLayout.addView(image);
                }
            }
            mainLayout.invalidate();
        }
    }

    /**
     * Draws all parts onto one white canvas whose size comes from the first part, in list order so
     * later parts cover earlier ones. Every part is placed using the first part's size difference,
     * so the parts are expected to share that size.
     */
    private Bitmap mergeMultiple(ArrayList<Bitmap> parts) {
        Bitmap result = null;
        Bitmap tempResult = null;
        Canvas canvas = null;
        Paint paint2 = null;
        int available;
        // Blank border in pixels added on every side of the canvas.
        int margin = 50;


        // square canvas sized by the first part, with a margin on each side
        if (parts.get(0).getWidth() < parts.get(0).getHeight()) {
            // Example for a portrait part: 300x400 gives available 100, so the canvas is
            // 300+100+100 by 400+100, i.e. 500x500.
            available = parts.get(0).getHeight() - parts.get(0).getWidth();
            tempResult = Bitmap.createBitmap(parts.get(0).getWidth() + available + (margin * 2), parts.get(0).getHeight() + (margin * 2), Bitmap.Config.ARGB_8888);
        } else if (parts.get(0).getWidth() > parts.get(0).getHeight()) {
            available = parts.get(0).getWidth() - parts.get(0).getHeight();
            tempResult = Bitmap.createBitmap(parts.get(0).getWidth() + (margin * 2), parts.get(0).getHeight() + available + (margin * 2), Bitmap.Config.ARGB_8888);
        } else {
            available = 0;
            tempResult = Bitmap.createBitmap(parts.get(0).getWidth() + (margin * 2), parts.get(0).getHeight() + (margin * 2), Bitmap.Config.ARGB_8888);
        }


        result = tempResult;
        canvas = new Canvas(result);
        // The white fill shows through any transparent areas of the layers, since the merged
        // bitmap is fully opaque where nothing is drawn.
        canvas.drawColor(Color.WHITE);

        paint2 = new Paint();
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).getWidth() < parts.get(i).getHeight()) {
                // Continuing the example: a 300x400 part is drawn at x = 100/2 + 50 = 100 and y =
                // 50, which centers it horizontally in the 500x500 square.
                canvas.drawBitmap(parts.get(i), available / 2 + margin, margin, null);
            } else if (parts.get(i).getWidth() > parts.get(i).getHeight()) {
                // Landscape parts are centered vertically instead, shifted down by half the
                // difference plus the margin.
                canvas.drawBitmap(parts.get(i), margin, available / 2 + margin, null);
            } else {
                canvas.drawBitmap(parts.get(i), margin, margin, null);
            }
        }
        return result;
    }
}
