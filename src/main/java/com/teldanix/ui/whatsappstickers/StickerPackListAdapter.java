/*
 * Binds each sticker pack to a recycled row: name and publisher, a row of preview images loaded
 * with Glide, and an add button whose state depends on whether the pack is already added to
 * WhatsApp, owned, or still priced. Row taps and taps on an unowned pack's button both go to
 * UserValidateInterface.validateUser. Only an owned pack that is not yet added gets a button that
 * calls OnAddButtonClickedListener. The preview count and spacing come from setImageRowSpec; until
 * it is called the count stays 0 and rows show no previews.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldanix.R;
import com.qualania.util.Util;

import java.util.List;

/**
 * Lists the sticker packs. Tapping a row goes through the activity's account check to the
 * details screen. The add button hands a free or bought pack to WhatsApp; for a paid pack not yet
 * bought it opens the details screen too, where the pack is bought first.
 */
public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackListItemViewHolder> {

    /**
     * Read directly on every bind and in getItemCount, so it must be non-null by the time the list
     * is laid out.
     */
    private List<StickerPack> stickerPacks;
    private final OnAddButtonClickedListener onAddButtonClickedListener;
    private final UserValidateInterface userValidateInterface;
    /**
     * Starts at 0, so no previews are drawn before setImageRowSpec sets a count.
     */
    private int maxNumberOfStickersInARow;
    private int minMarginBetweenImages;

    StickerPackListAdapter(List<StickerPack> stickerPacks, OnAddButtonClickedListener onAddButtonClickedListener,
                           UserValidateInterface userValidateInterface) {
        this.stickerPacks = stickerPacks;
        this.onAddButtonClickedListener = onAddButtonClickedListener;
        this.userValidateInterface = userValidateInterface;
    }

    @NonNull
    @Override
    public StickerPackListItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View stickerPackRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_packs_list_item, viewGroup, false);
        return new StickerPackListItemViewHolder(stickerPackRow);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPackListItemViewHolder viewHolder, int position) {
        final StickerPack pack = stickerPacks.get(position);
        final Context context = viewHolder.itemView.getContext();

        viewHolder.titleView.setText(pack.name);
        viewHolder.publisherView.setText(pack.publisher);
        viewHolder.container.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);
            userValidateInterface.validateUser(pack, view);
        });

        // Up to maxNumberOfStickersInARow previews, spaced as set by setImageRowSpec.
        viewHolder.imageRowView.removeAllViews();
        // The row is cleared first because holders are reused; without that, a rebound row would
        // keep the previous pack's images and add more after them.
        final int previewSize = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Both limits cap the previews: with a count of 5 and a pack of 3 stickers, 3 images are
        // added; a pack with no stickers leaves the row empty.
        final int actualNumberOfStickersToShow = Math.min(maxNumberOfStickersInARow, pack.getStickers().size());
        for (int i = 0; i < actualNumberOfStickersToShow; i++) {
            ImageView rowImage = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(previewSize, previewSize);
            // Only the gaps get the margin, so n previews take n times the preview size plus n
            // minus 1 margins, e.g. 4 images of 100 px with 8 px gaps need 424 px.
            layoutParams.setMargins(i == 0 ? 0 : minMarginBetweenImages, 0, 0, 0);
            rowImage.setLayoutParams(layoutParams);
            Glide.with(context)
                    .load(StickerContentProvider.getStickerFile(context, pack.getStickers().get(i)))
                    .into(rowImage);
            viewHolder.imageRowView.addView(rowImage);
        }

        setAddButtonAppearance(viewHolder, pack);
    }

    /**
     * Each branch sets the visibility of the button, price and added icon, and the button's
     * listener, since a recycled holder still carries whatever the previous pack left there.
     */
    private void setAddButtonAppearance(StickerPackListItemViewHolder viewHolder, StickerPack pack) {
        if (pack.getIsWhitelisted()) {
            viewHolder.addButton.setVisibility(View.GONE);
            // Drops a listener that an owned or priced pack may have attached to this holder
            // earlier.
            viewHolder.addButton.setOnClickListener(null);
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.alreadyAddedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.alreadyAddedIcon.setVisibility(View.GONE);
            viewHolder.addButton.setVisibility(View.VISIBLE);
            if (pack.isOwned()) {
                viewHolder.priceView.setVisibility(View.GONE);
                viewHolder.addButton.setOnClickListener(view -> {
                    Util.handleMultipleClicks(view);
                    onAddButtonClickedListener.onAddButtonClicked(pack);
                });
            } else {
                // A pack that is neither added nor owned shows its price, and its button takes the
                // same route as a row tap instead of adding the pack.
                viewHolder.priceView.setVisibility(View.VISIBLE);
                viewHolder.priceView.setText(pack.coinsPrice);
                viewHolder.addButton.setOnClickListener(view -> {
                    Util.handleMultipleClicks(view);
                    userValidateInterface.validateUser(pack, view);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    /**
     * Sets how many previews a row shows and the gap between them. The rows are rebound only when
     * the count changes.
     */
    void setImageRowSpec(int maxNumberOfStickersInARow, int minMarginBetweenImages) {
        this.minMarginBetweenImages = minMarginBetweenImages;
        // The margin is stored either way, so a margin-only change shows up only when rows are
        // next bound for another reason.
        if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
            this.maxNumberOfStickersInARow = maxNumberOfStickersInARow;
            notifyDataSetChanged();
        }
    }

    /**
     * Only swaps the reference; rows already on screen keep their old content until the adapter is
     * notified.
     */
    void setStickerPackList(List<StickerPack> stickerPackList) {
        this.stickerPacks = stickerPackList;
    }

    /**
     * Receives the pack whose add button was tapped; only packs that are owned and not yet added
     * get this listener.
     */
    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(StickerPack stickerPack);
    }
}
