/*
 * Binds one gallery picture into a RecyclerView row: it loads the picture and the avatar with
 * Glide, fills the counters, nickname, hashtag-coloured description and local date, and shows an
 * approval banner when the approved flag is "0". onBind has to run before any tap counts, because
 * it stores the gallery id and, through clickListeners, installs listeners that capture the bound
 * Picture. Taps either go to the GalleryAndNewsItemsActions given at construction or open
 * ImagePreviewDialogFragment through the shared FragmentManager. The showComments field decides
 * whether that preview is asked to open on comments.
 */
package com.teldanix.ui.gallery.rv;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.ui.gallery.ImagePreviewDialogFragment;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

public class GalleryImagesViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivUserGalleryPicture, ivAvatar, ivLike;
    private TextView tvUserGalleryCountViews, tvUserGalleryPictureCountComments, tvUserGalleryPictureCountLikes, tvNickname, tvDescription, tvDate, tvWaitingForPictureApprove, tvNewsDescription;
    private LinearLayout llLikes, llViews, llComments, llAvatar;
    private View line, viewForApprove;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private FragmentManager fragmentManager;
    private String clubId = "4";
    private String userGallery = "/user_gallery/";
    /**
     * Overwritten on every bind, then read later by the preview dialog arguments and the
     * comment-count callback; it stays empty until the first onBind.
     */
    private String galleryID = "";
    private String liked = "0";
    private int newsLikes;
    /**
     * Working value for the count-label tap only; it is reseeded from the Picture on each tap, so
     * no number carries over between rows.
     */
    private int countLikes = 0;
    private String galleryPictureId = "";

    /**
     * Set by the picture tap and the comments tap just before openImagePreviewScreen reads it, so
     * it always reflects the latest of those two taps.
     */
    private boolean showComments = false;

    /**
     * Views are looked up once here and reused on every later bind of this recycled holder.
     */
    public GalleryImagesViewHolder(@NonNull View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions, FragmentManager fragmentManager) {
        super(itemView);
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        this.fragmentManager = fragmentManager;
        initViews(itemView);
    }

    private void initViews(View view) {
        ivUserGalleryPicture = view.findViewById(R.id.ivUserGalleryPicture);
        tvUserGalleryCountViews = view.findViewById(R.id.tvCountViews);
        tvUserGalleryPictureCountComments = view.findViewById(R.id.tvCountComments);
        tvUserGalleryPictureCountLikes = view.findViewById(R.id.tvCountLikes);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvNickname = view.findViewById(R.id.tvNickname);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvDate = view.findViewById(R.id.tvDate);
        ivLike = view.findViewById(R.id.ivLike);
        llLikes = view.findViewById(R.id.llLikes);
        llViews = view.findViewById(R.id.llViews);
        line = view.findViewById(R.id.line);
        llComments = view.findViewById(R.id.llComments);
        llAvatar = view.findViewById(R.id.llAvatar);
        tvWaitingForPictureApprove = view.findViewById(R.id.tvWaitingForPictureApprove);
        viewForApprove = view.findViewById(R.id.viewForApprove);
        tvNewsDescription = view.findViewById(R.id.tvNewsDescription);
    }

    public void onBind(Picture picture, Context context, String galleryId) {
        // Hidden on every bind because holders are recycled, and nothing in this method makes
        // these two views visible again.
        tvNewsDescription.setVisibility(View.GONE);
        llViews.setVisibility(View.GONE);

        this.galleryID = galleryId;

        // A null gallery id falls through to showing the avatar; only the exact string "3" hides
        // it.
        if (galleryId != null && galleryId.equals("3")) {
            llAvatar.setVisibility(View.GONE);
        } else llAvatar.setVisibility(View.VISIBLE);


        // The approval banner is updated only in the non-empty branch below; an empty URL just
        // loads the placeholder.
        if (picture.getUrl().equals(""))
            Glide.with(context).load(R.drawable.gallery_placeholder).into(ivUserGalleryPicture);
        else {
            // The ts query parameter and the ObjectKey signature both come from getTs, so a new
            // timestamp gives a new URL and a new cache key, and Glide fetches again instead of
            // reusing the disk-cached RESOURCE.
            Glide
                    .with(context)
                    .load(picture.getUrl() + "?ts=" + picture.getTs())
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .signature(new ObjectKey(picture.getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivUserGalleryPicture);

            // Only the exact string "0" counts as unapproved; any other value hides both the
            // overlay and the banner text.
            if (picture.getApproved().equals("0")) {
                viewForApprove.setVisibility(View.VISIBLE);
                tvWaitingForPictureApprove.setVisibility(View.VISIBLE);
                tvWaitingForPictureApprove.setText(AppUtil.getTerm(AppConstants.approve_picture));
            } else {
                viewForApprove.setVisibility(View.GONE);
                tvWaitingForPictureApprove.setVisibility(View.GONE);
            }
        }


        if (picture.getAvatarUrl().equals(""))
            Glide.with(context).load(R.drawable.avatar_placeholder).centerCrop().override(150, 150).into(ivAvatar);
        else {
            // The placeholder is circle-cropped through apply so that it matches the final
            // circular avatar, and both branches size the avatar to 150 by 150.
            Glide
                    .with(context)
                    .load(picture.getAvatarUrl() + "?ts=" + picture.getAvatarTs())
                    .error(R.drawable.avatar_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                    .apply(RequestOptions.placeholderOf(R.drawable.avatar_placeholder).circleCrop())
                    .circleCrop()
                    .signature(new ObjectKey(picture.getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(150, 150)
                    .into(ivAvatar);
        }

        // An empty string skips setText and leaves the label's existing text in place; the same
        // rule holds for the comment and like counts below.
        if (!picture.getCountViews().equals(""))
            tvUserGalleryCountViews.setText(picture.getCountViews());

        if (!picture.getCountComments().equals(""))
            tvUserGalleryPictureCountComments.setText(picture.getCountComments());

        if (!picture.getCountLikes().equals(""))
            tvUserGalleryPictureCountLikes.setText(picture.getCountLikes());


        // Only "1" shows the liked icon; any other value, "0" included, shows the unliked one.
        if (picture.getUserLiked().equals("1")) changeLikeIconColorToRed(context, ivLike);
        else changeLikeIconColorToBlack(context, ivLike);


        // The icon flips at once from the liked flag as it was bound, and the callback receives
        // that same pre-tap flag; nothing happens when AppUtil.checkIfUserIsConfAndLoggedIn
        // returns false.
        llLikes.setOnClickListener(v -> {

            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (picture.getApproved().equals("1")) {
                    if (picture.getUserLiked().equals("1")) changeLikeIconColorToBlack(context, ivLike);
                    else changeLikeIconColorToRed(context, ivLike);

                    // getAdapterPosition is read at tap time rather than at bind time, so it
                    // follows moves; RecyclerView returns NO_POSITION (-1) while the row is being
                    // removed.
                    galleryAndNewsItemsActions.onLikeButtonClick(null, picture.getId(), picture.getUserLiked(), getAdapterPosition());
                } else
                    galleryAndNewsItemsActions.onCommentPostFailed(AppUtil.getTerm(AppConstants.approve_picture));
            }
        });

        tvNickname.setText(picture.getUserNick());


        // if empty pic description hide top line
        if (picture.getDescription().equals("")) {
            tvDescription.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // colorHashTags writes the text into tvDescription itself, so no setText call is
            // needed here.
            GalleryAndNewsUtil.colorHashTags(picture.getDescription(), tvDescription, context);
            Log.d("TAG", "onBind: ");
        }

        // Server times are on the 24-hour clock (HH).
        String myDefaultTime = "yyyy-MM-dd HH:mm:ss";
        String myFinalFormat = "dd.MM.yyyy.";

        // Parses the server string as UTC using myDefaultTime and rewrites it in local time using
        // myFinalFormat, which keeps only day, month and year followed by a trailing dot.
        String finalDate = DateConvertUtil.uTCToLocal(myDefaultTime, myFinalFormat, picture.getDateTime());
        tvDate.setText(finalDate);

        // Listeners are installed again on every bind so that their lambdas capture this bind's
        // Picture rather than the one from the row's previous use.
        clickListeners(picture);
    }

    /**
     * Resolves the drawable by name at runtime through getIdentifier, which returns 0 when no
     * drawable has that name; the second parameter is simply the target view.
     */
    private static void changeLikeIconColorToBlack(Context context, ImageView ivReportDelete) {
        Glide.with(context).load(context.getResources().getIdentifier("icon_like", "drawable", context.getPackageName())).into(ivReportDelete);
    }

    private static void changeLikeIconColorToRed(Context context, ImageView ivReportDelete) {
        Glide.with(context).load(context.getResources().getIdentifier("icon_liked", "drawable", context.getPackageName())).into(ivReportDelete);
    }

    private void clickListeners(Picture picture) {
        // The picture tap and the comments tap take the same path and differ only in the
        // showComments value the preview receives.
        ivUserGalleryPicture.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (picture.getApproved().equals("1")) {
                showComments = false;
                openImagePreviewScreen(picture);
            } else
                galleryAndNewsItemsActions.onCommentPostFailed(AppUtil.getTerm(AppConstants.approve_picture));
        });


        llComments.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (picture.getApproved().equals("1")) {
                showComments = true;
                openImagePreviewScreen(picture);
            } else
                galleryAndNewsItemsActions.onCommentPostFailed(AppUtil.getTerm(AppConstants.approve_picture));
        });

        // countLikes is seeded from the picture's current count on each tap, treating an empty
        // count as 0. Each non-null compound drawable repeats the
        // increment and callback, so two drawables count twice.
        tvUserGalleryPictureCountLikes.setOnClickListener(v -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                countLikes = picture.getCountLikes().equals("") ? 0 : Integer.parseInt(picture.getCountLikes());
                // Worked case with a count of "5", a liked flag of "0" and one compound drawable:
                // the drawable is tinted red, the label and the picture both become 6, and the
                // callback gets "1". With a liked flag of "1" the count drops to 4 and the
                // callback gets "0".
                if (picture.getUserLiked().equals("0")) {
                    for (Drawable drawable : tvUserGalleryPictureCountLikes.getCompoundDrawables())
                        if (drawable != null) {
                            // mutate gives this drawable its own state, so the tint does not
                            // spread to other views that share the same drawable resource.
                            drawable.mutate()
                                    .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvUserGalleryPictureCountLikes.getContext(), R.color.red_color), PorterDuff.Mode.SRC_IN));

                            picture.setCountLikes(Integer.toString(++countLikes));
                            tvUserGalleryPictureCountLikes.setText(Integer.toString(countLikes));
                            galleryAndNewsItemsActions.onLikeButtonClick(null, picture.getId(), "1", getAdapterPosition());
                        }
                } else {
                    for (Drawable drawable : tvUserGalleryPictureCountLikes.getCompoundDrawables())
                        if (drawable != null) {
                            drawable.mutate()
                                    .setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvUserGalleryPictureCountLikes.getContext(), R.color.main_black_color), PorterDuff.Mode.SRC_IN));

                            picture.setCountLikes(Integer.toString(--countLikes));
                            tvUserGalleryPictureCountLikes.setText(Integer.toString(countLikes));
                            galleryAndNewsItemsActions.onLikeButtonClick(null, picture.getId(), "0", getAdapterPosition());
                        }
                }
            }
        });

        // Unlike the other handlers, this one checks neither login nor approval, and it passes an
        // empty string as the third argument.
        tvUserGalleryPictureCountComments.setOnClickListener(v -> {
            galleryAndNewsItemsActions.onCommentButtonClick(picture.getId(), getAdapterPosition(), "", galleryID);
        });

    }

    /**
     * Passes the actions callback and two nulls to newInstance, then supplies the picture as Gson
     * JSON together with the position, gallery id and showComments, under the keys picJson,
     * adapterPosition, galleryId and showComments.
     */
    private void openImagePreviewScreen(Picture picture) {
        ImagePreviewDialogFragment fragment = ImagePreviewDialogFragment.newInstance(galleryAndNewsItemsActions, null, null);
        Gson gson = new Gson();
        String picJson = gson.toJson(picture);
        Bundle args = new Bundle();
        args.putString("picJson", picJson);
        args.putInt("adapterPosition", getAdapterPosition());
        args.putString("galleryId", galleryID);
        args.putBoolean("showComments", showComments);
        fragment.setArguments(args);
        // The null tag means this dialog cannot later be looked up by tag through the
        // FragmentManager.
        fragment.show(fragmentManager, null);
    }
}
