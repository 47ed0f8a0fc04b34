package com.qualania.notifications;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small in-app banner with a title and an optional subtitle, coloured by its style. show(parent)
 * adds it to parent and slides it in; after the duration it slides out again and is removed, so
 * it is gone after duration + animation duration.
 */
public class GFMinimalNotification {

    /**
     * Slide directions: in from above the banner's place and out the same way, or from below.
     */
    public static final int SLIDE_TOP = 0;
    /**
     * Any value other than SLIDE_TOP slides the banner in and out from below, because show only
     * tests for SLIDE_TOP.
     */
    public static final int SLIDE_BOTTOM = 1;

    /**
     * Converted to pixels with the screen density and truncated. At density 2.625, 12 dp gives
     * 31.5, which becomes 31 px.
     */
    private static final int PADDING_DP = 12;

    private final Context context;
    private final GFMinimalNotificationStyle style;
    private final String title;
    private final String subtitle;

    private long duration;
    /**
     * Used for the slide in and, separately, for the slide out. With duration 3000 the banner is
     * removed 3300 ms after the slide-in starts.
     */
    private long animationDuration = 300;
    private int slideDirection = SLIDE_TOP;
    private int titleTextSize = 16;
    private int subtitleTextSize = 14;

    /**
     * duration is the time in milliseconds the banner is kept on screen, counted from the start
     * of the show animation; setDuration replaces it.
     */
    public GFMinimalNotification(Context context, GFMinimalNotificationStyle style, String title,
                                 String subtitle, long duration) {
        this.context = context;
        this.style = style;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
    }

    /**
     * SLIDE_TOP (0) or SLIDE_BOTTOM (1).
     */
    public void setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
    }

    /**
     * Time in milliseconds the banner stays before it starts to slide out.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Time in milliseconds of the slide-in and of the slide-out animation.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Title text size in sp.
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * Subtitle text size in sp.
     */
    public void setSubtitleTextSize(int subtitleTextSize) {
        this.subtitleTextSize = subtitleTextSize;
    }

    /**
     * Must run on the UI thread, because it adds a view to parent. Each call builds a new banner,
     * so calling show twice stacks two banners.
     */
    public void show(final ViewGroup parent) {
        final View banner = createView();
        parent.addView(banner, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Hidden until laid out: its height gives the distance to slide.
        banner.setVisibility(View.INVISIBLE);
        banner.post(() -> {
            // The height is known only after layout, which is why this runs in post. With a height
            // of 120 px, SLIDE_TOP starts at -120 and moves to 0.
            final float hiddenOffset = slideDirection == SLIDE_TOP ? -banner.getHeight() : banner.getHeight();
            banner.setTranslationY(hiddenOffset);
            banner.setVisibility(View.VISIBLE);
            banner.animate().translationY(0).setDuration(animationDuration);

            // The delay starts together with the slide-in, so it includes the animation time.
            // hiddenOffset is captured, so the banner leaves the way it came.
            banner.postDelayed(() -> banner.animate()
                    .translationY(hiddenOffset)
                    .setDuration(animationDuration)
                    .withEndAction(() -> parent.removeView(banner)), duration);
        });
    }

    private View createView() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(style.getBackgroundColor());
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleView);

        // subtitle must be non-null. An empty subtitle leaves out the second line.
        if (!subtitle.isEmpty()) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(Color.WHITE);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleTextSize);
            layout.addView(subtitleView);
        }
        return layout;
    }
}
