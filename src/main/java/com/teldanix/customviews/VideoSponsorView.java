/*
 * A video view that plays a sponsor banner muted. The first loadVideo is for banners inside a
 * RecyclerView: it pauses the video when less than half of it is visible and resumes from the
 * saved position when at least half is back. The second loadVideo is for a full-screen dialog: it
 * can loop, and a tap dismisses the dialog. In both, a tap on a playing video saves the position,
 * pauses, and calls AppUtil.handleSponsorShow. Without a network connection, the view's height is
 * set to zero.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.settings.AppUtil;
import com.teldanix.sponsors.SponsorFullScreenDialog;
import com.qualania.network.maindata.sponsors.Banner;

public class VideoSponsorView extends VideoView {

    /**
     * A single Rect reused by each getVisibilitPercent call, so scroll callbacks do not allocate.
     */
    private Rect mCurrentViewRect = new Rect();
    /**
     * The playback position saved on pause. loadVideo, the scroll listener and refresh seek back
     * to it when playback resumes.
     */
    int stopPosition = 0;
    private RecyclerView mScrollRecyclerView;
    /**
     * The RecyclerView and scroll listener from the last call to the first loadVideo. They are
     * kept so the listener can be removed before a new one is added.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public VideoSponsorView(Context context) {
        super(context);
    }

    public VideoSponsorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSponsorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoSponsorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void loadVideo(Context context, Banner banner, RecyclerView recyclerView, int width, FragmentManager fragmentManager) {
        if (!banner.getBannerUrl().contains("http"))
            banner.setBannerUrl("http://" + banner.getBannerUrl());
        if (AppUtil.isNetworkConnected(context)) {
            try {
                MediaController vidControl = new MediaController(context);
                setVideoURI(Uri.parse(banner.getBannerUrl()));
                vidControl.setVisibility(View.GONE);
                // Scales the source so that it fits in a square with sides equal to width, and
                // only the height is applied. For example, width 1080 and a 1920x1080 source give
                // min(0.5625, 1.0) = 0.5625, so the height is round(607.5) = 608.
                float ratio = Math.min(
                        (width * 1.0f) / banner.getSrcWid(),
                        (width * 1.0f) / banner.getSrcHgh());
                int elementWidth = Math.round(ratio * banner.getSrcWid());
                int elementHeight = Math.round(ratio * banner.getSrcHgh());
                getLayoutParams().height = elementHeight;
                // Resumes from the saved position. VideoView holds the start until the media is
                // prepared.
                seekTo(stopPosition);
                start();

                // The mute and the tap handling are set up only once the player is prepared.
                // Returning false leaves the touch unconsumed, so other handlers still receive it.
                setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0, 0);
                        setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (isPlaying()) {
                                        stopPosition = getCurrentPosition();
                                        pause();
                                        AppUtil.handleSponsorShow(context, banner, fragmentManager, null);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                });

                // Returning true marks every playback error as handled, so VideoView shows no
                // error dialog of its own and the failure is silent.
                setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });

                // Removes the previous listener before adding a new one, so loading again (for
                // example, when a recycled view is bound to another banner) does not pile up
                // listeners that keep controlling this view.
                if (mScrollRecyclerView != null && mScrollListener != null) {
                    mScrollRecyclerView.removeOnScrollListener(mScrollListener);
                }
                mScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Uses a 50 percent threshold: playback pauses below it and resumes from
                        // stopPosition at or above it, so the video plays only while at least half
                        // of it is on screen.
                        if (isPlaying()) {
                            if (getVisibilitPercent(VideoSponsorView.this) < 50) {
                                stopPosition = getCurrentPosition();
                                pause();
                            }
                        } else if (!isPlaying()) {
                            if (getVisibilitPercent(VideoSponsorView.this) >= 50) {
                                requestFocus();
                                seekTo(stopPosition);
                                start();
                            }
                        }
                    }
                };
                recyclerView.addOnScrollListener(mScrollListener);
                mScrollRecyclerView = recyclerView;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the view is collapsed to zero height and no video is set.
            getLayoutParams().height = 0;
        }

    }

    /**
     * The dialog variant. Unlike the list variant it adds no scroll listener, so playback does not
     * depend on visibility.
     */
    public void loadVideo(Context context, Banner banner, int width, FragmentManager fragmentManager, SponsorFullScreenDialog sponsorFullScreenDialog) {
        if (!banner.getBannerUrl().contains("http"))
            banner.setBannerUrl("http://" + banner.getBannerUrl());
        if (AppUtil.isNetworkConnected(context)) {
            try {
                MediaController vidControl = new MediaController(context);
                setVideoURI(Uri.parse(banner.getBannerUrl()));
                vidControl.setVisibility(View.GONE);
                float ratio = Math.min(
                        (width * 1.0f) / banner.getSrcWid(),
                        (width * 1.0f) / banner.getSrcHgh());
                int elementWidth = Math.round(ratio * banner.getSrcWid());
                int elementHeight = Math.round(ratio * banner.getSrcHgh());
                getLayoutParams().height = elementHeight;
                seekTo(stopPosition);
                start();

                setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0, 0);
                        // Replay mode 1 turns on looping. Any other value plays once.
                        if (banner.getReplayMode() == 1) {
                            mp.setLooping(true);
                        }
                        setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (isPlaying()) {
                                        // Blocks further taps for 600 ms before the sponsor is
                                        // shown, so a quick double tap does not fire
                                        // handleSponsorShow twice. The dialog is then dismissed
                                        // with state loss allowed.
                                        handleMultipleClicks(context, banner, fragmentManager);
                                        stopPosition = getCurrentPosition();
                                        pause();
                                        AppUtil.handleSponsorShow(context, banner, fragmentManager, null);
                                        sponsorFullScreenDialog.dismissAllowingStateLoss();
                                    }
                                }
                                return false;
                            }
                        });
                    }
                });

                setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getLayoutParams().height = 0;
        }

    }

    /**
     * Removes the touch listener and installs a new one after 600 ms. The new listener pauses,
     * saves the position, shows the sponsor and repeats this debounce, but it does not dismiss any
     * dialog. Handler() binds to the calling thread's looper, which here is the UI thread that
     * delivered the touch.
     */
    private void handleMultipleClicks(Context context, Banner banner, FragmentManager fragmentManager) {
        setOnTouchListener(null);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isPlaying()) {
                                handleMultipleClicks(context, banner, fragmentManager);
                                stopPosition = getCurrentPosition();
                                pause();
                                AppUtil.handleSponsorShow(context, banner, fragmentManager, null);
                            }
                        }
                        return false;
                    }
                });
            }
        }, 600);
    }

    /**
     * getLocalVisibleRect fills the rect with the part of the view that is visible, in the view's
     * own coordinates. If the top is clipped (height 400, top 100), the result is
     * (400-100)*100/400 = 75. If the bottom is clipped (bottom 150), the result is 150*100/400 =
     * 37. In every other case it is 100. A zero height throws inside the try, and the method
     * returns 100.
     */
    public int getVisibilitPercent(View currentView) {
        currentView.getLocalVisibleRect(mCurrentViewRect);
        int height = currentView.getHeight();
        int visibleAreaPercent = 100;
        try {
            if (viewIsPartiallyHiddenTop()) {
                // view is partially hidden behind the top edge
                visibleAreaPercent = (height - mCurrentViewRect.top) * 100 / height;
            } else if (viewIsPartiallyHiddenBottom(height)) {
                visibleAreaPercent = mCurrentViewRect.bottom * 100 / height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visibleAreaPercent;
    }

    private boolean viewIsPartiallyHiddenBottom(int height) {
        // True only when the bottom edge lies strictly inside the view, meaning part of the bottom
        // is cut off.
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        // A positive top means rows at the top of the view are clipped.
        return mCurrentViewRect.top > 0;
    }

    /**
     * Resumes from the saved position only when at least half of the view is visible. This is the
     * same rule the scroll listener applies, for callers that need to re-check without scrolling.
     */
    public void refresh() {
        if (getVisibilitPercent(this) >= 50) {
            requestFocus();
            seekTo(stopPosition);
            start();
        }
    }
}
