package com.qualania.util;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the topmost visible section drawn at the top of the RecyclerView. When the
 * next section's header reaches it, the pinned header is pushed up by that header.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by the adapter: T is its section (header) item type, VH the holder of the
     * pinned header view.
     */
    public interface StickyHeaderInterface<T, VH extends RecyclerView.ViewHolder> {

        /**
         * Adapter position of the header of the section that itemPosition belongs to.
         */
        int getHeaderPositionForItem(int itemPosition);

        /**
         * This is called only when the pinned section changes, so a new holder is not inflated
         * every frame.
         */
        VH onCreateHeaderViewHolder(ViewGroup parent, int position);

        void onBindHeaderViewHolder(VH holder, int position);

        /**
         * This decides whether the row touching the pinned header's bottom edge pushes the header
         * up or passes beneath it.
         */
        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface<?, ? extends RecyclerView.ViewHolder> mListener;
    private View mHeaderView;
    /**
     * NO_POSITION means nothing is pinned yet, so the first draw always builds the header.
     */
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    public StickyItemDecoration(StickyHeaderInterface<?, ? extends RecyclerView.ViewHolder> listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDrawOver runs after the items are drawn, so the pinned header covers the rows beneath
        // it.
        super.onDrawOver(c, parent, state);

        // Child 0 is taken as the topmost row. An empty list draws no header.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // A child can lack an adapter position while it is being removed; that frame is skipped.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int headerPosition = mListener.getHeaderPositionForItem(topChildPosition);
        // The header view is reused until the top row belongs to another section.
        if (headerPosition != mHeaderPosition || mHeaderView == null) {
            mHeaderView = createHeaderView(mListener, parent, headerPosition);
            fixLayoutSize(parent, mHeaderView);
            mHeaderPosition = headerPosition;
        }

        // The header is laid out at y = 0, so its bottom equals its height. For example, a 48 px
        // header finds the row whose top is <= 48 and whose bottom is > 48.
        View childInContact = getChildInContact(parent, mHeaderView.getBottom());
        if (childInContact != null
                && mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, mHeaderView, childInContact);
            return;
        }

        drawHeader(c, mHeaderView);
    }

    private static <VH extends RecyclerView.ViewHolder> View createHeaderView(
            StickyHeaderInterface<?, VH> listener, RecyclerView parent, int headerPosition) {
        VH holder = listener.onCreateHeaderViewHolder(parent, headerPosition);
        listener.onBindHeaderViewHolder(holder, headerPosition);
        return holder.itemView;
    }

    private void drawHeader(Canvas c, View header) {
        header.draw(c);
    }

    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // For example, if the next header's top is at 30 and the pinned header is 48 high, the
        // shift is -18. The pinned header's bottom then meets the next header's top.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    /**
     * The child whose area contains the line y = contactPoint, or null.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Top is inclusive and bottom exclusive, so a boundary line belongs to exactly one
            // child.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    /**
     * The header view is never attached to the RecyclerView, so it is measured and laid out here
     * with the RecyclerView's width.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the header take its natural height. Only the width is forced.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);

        view.measure(childWidthSpec, childHeightSpec);
        // The header is placed at (0, 0), so drawing starts at the canvas top and getBottom()
        // equals its height.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
