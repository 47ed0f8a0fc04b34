/*
 * Plays a YouTube video next to a live comment feed carried over a STOMP stream. A posted comment
 * is escaped and wrapped in an XML document with the user's id, avatar, nick and the video id,
 * then sent to the comments topic. Incoming messages on that topic are parsed and shown only if
 * their source type is "2" and their source id matches this video. The stream is opened on every
 * resume and stopped on every stop, and the player view is initialised again on the first resume
 * after a stop.
 */
package com.teldanix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.adapters.livecomments.LiveComment;
import com.teldanix.adapters.livecomments.LiveCommentsAdapter;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.comments.rv.EmoticonsAdapter;
import com.qualania.amq.stomp.message.Message;
import com.qualania.amq.stream.StompDelegate;
import com.qualania.amq.stream.StreamUtil;
import com.qualania.network.livestream.CommentLiveData;
import com.qualania.network.livestream.CommentsParser;
import com.qualania.network.maindata.menu.Header;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class YoutubeLiveStreamActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, StompDelegate {

    private String keyVideoId; // this is videoId which identifies the embedded video on the youtube.

    private EditText etUserComment;
    private ImageView ivUserAvatar;
    private Button btnPostComment;
    private RecyclerView rvEmoticons;
    private RecyclerView rvComments;
    private LinearLayout commentsLayout;
    private LiveCommentsAdapter liveCommentsAdapter;
    private StreamUtil streamUtil;


    /**
     * Set in onStop and cleared in onResume, so the player is initialised again only when the
     * activity returns from a stop, not on the resume that follows onCreate.
     */
    private boolean runYoutubeVideo = false;

    /**
     * Request code passed with the recovery error dialog.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubePlayerView;

    private Activity context;

    private RelativeLayout rlNotification;


    /**
     * Source id that incoming comments are matched against and that outgoing ones carry; it
     * becomes null if the intent has no video_id extra.
     */
    private String videoId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_live_stream);

        Intent intent = getIntent();
        if (intent != null){
            keyVideoId = intent.getStringExtra("KEY_VIDEO_ID");
            videoId = intent.getStringExtra("video_id");
        }

        context = this;

        youTubePlayerView = findViewById(R.id.ytPlayerView);
        etUserComment = findViewById(R.id.etUserPictureComment);
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        rvEmoticons = findViewById(R.id.rvEmoticons);
        btnPostComment = findViewById(R.id.btnPostComment);
        rvComments = findViewById(R.id.comments);
        commentsLayout = findViewById(R.id.comments_layout);
        rlNotification = findViewById(R.id.rlNotification);

        etUserComment.setHint(AppUtil.getTerm("news_comment_placeholder"));
        btnPostComment.setText(AppUtil.getTerm("news_comment_send"));

        // This activity is the listener, so onInitializationSuccess and onInitializationFailure
        // below receive the result.
        youTubePlayerView.initialize(MyApplication.getInstance().get("gcmApiKey") != null ? (String) MyApplication.getInstance().get("gcmApiKey") : "asdasdasd", this);

        // The avatar is loaded as a 150 by 150 circle crop with no disk caching, and the
        // placeholder is shown while loading and on error.
        Glide.with(getApplicationContext()).load(Settings.getUserAvatarImageUrl(getApplicationContext()))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);

        addEmoticons();
        prepareCommentsAdapter();
        prepareClicks();
    }

    /**
     * Posting needs a configured, logged-in user and a stream object. Without a login the activity
     * closes, and without a stream the tap is ignored. An empty comment shows an error notice for
     * 2000 ms; otherwise the message is sent and the field cleared.
     */
    private void prepareClicks() {
        btnPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                    if (streamUtil != null) {

                        if(etUserComment.getText().toString().length() > 0) {
                            final Message message = buildmessage();

                            streamUtil.sendMessage(message);
                            etUserComment.setText("");
                        } else {
                            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.news_enter_comment), rlNotification, 2000, 500);
                        }
                    }
                } else {
                    finish();
                }
            }
        });
    }


    private Message buildmessage(){
        // Each user text is escaped as a Java string first and then for XML, so quotes,
        // backslashes and angle brackets are encoded; a comment a<b becomes a&lt;b.
        String comment = StringEscapeUtils.escapeXml10(StringEscapeUtils.escapeJava(etUserComment.getText().toString()));
        String nick = StringEscapeUtils.escapeXml10(StringEscapeUtils.escapeJava(Settings.getUserNick(getApplicationContext())));

        // Source type "2" and videoId are the values streamMessageDelegate filters on, so a
        // comment sent here passes that filter for the same video id.
        String dateXmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<meritum>"
                + "<user_id>" + Settings.getUserR(getApplicationContext()) + "</user_id>"
                + "<avatar_url>" + Settings.getUserAvatarImageUrl(getApplicationContext()) + "</avatar_url>"
                + "<message>" + comment + "</message>"
                + "<nick_name>" + nick + "</nick_name>"
                + "<source_type>" + "2" + "</source_type>"
                + "<source_id>" + videoId + "</source_id>"
                + "</meritum>";


        // The destination must equal the topic checked in streamMessageDelegate for comments to
        // appear.
        Message message = new Message("/topic/eSports4comments", dateXmlStr);
        return message;
    }




    /**
     * A one-column grid lays the comments out as a vertical list, which addItem in the stream
     * callback extends.
     */
    private void prepareCommentsAdapter() {
        liveCommentsAdapter = new LiveCommentsAdapter(getApplicationContext());

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setItemAnimator(new DefaultItemAnimator());
        rvComments.setAdapter(liveCommentsAdapter);
    }

    /**
     * Fills the emoticon strip with the code points 0x1F601 through 0x1F64F, 79 entries.
     * Character.toChars turns each into a two-char string because they lie above the basic plane.
     */
    private void addEmoticons() {
        List<String> emoticons = new ArrayList<>();
        for(int i = 0x1F601; i <= 0x1F64F; i++)
        {
            emoticons.add(new String(Character.toChars(i)));
        }

        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(emoticons, getApplicationContext(), etUserComment);
        LinearLayoutManager m = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rvEmoticons.setLayoutManager(m);
        rvEmoticons.setAdapter(emoticonsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The player view is initialised again only after a stop, and clearing the flag makes
        // later resumes without a stop skip this.
        if(runYoutubeVideo) {
            youTubePlayerView.initialize(MyApplication.getInstance().get("gcmApiKey") != null ? (String) MyApplication.getInstance().get("gcmApiKey") : "asdasdasd", this);
            runYoutubeVideo = false;
        }

        // A new stream is created on every resume because onStop stops the previous one.
        setupStream();
    }

    private void setupStream() {
        // The connection host and port come from the header in the application singleton; without
        // a header the stream object exists but is not started.
        streamUtil = new StreamUtil(this::streamMessageDelegate, getApplicationContext());

        Header header = (Header) MyApplication.getInstance().get("mainHeader");

        if (header != null)
            streamUtil.runStream(header.getStompLink(), header.getStompPort(), "radio");
    }

    /**
     * Drops messages for other destinations, payloads the parser returns as null, and comments for
     * another source type or video. UI changes are posted with runOnUiThread, so the thread this
     * callback runs on does not matter.
     */
    @Override
    public void streamMessageDelegate(String message, String destination) {

        if(destination.equals("/topic/eSports4comments")) {
            final CommentLiveData commentLiveData = new CommentsParser().parseXml(message.trim());

            if(commentLiveData != null) {

                if (commentLiveData.getSourceType().equals("2") && commentLiveData.getSourceId().equals(videoId)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (commentsLayout.getVisibility() == View.GONE) {
                                commentsLayout.setVisibility(View.VISIBLE);
                            }

                            LiveComment newComment = new LiveComment(commentLiveData);
                            liveCommentsAdapter.addItem(newComment);
                            // Scrolls to the new last item; after the first comment the count is
                            // 1, so the position is 0.
                            rvComments.smoothScrollToPosition(liveCommentsAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Set so the next onResume initialises the player view again.
        runYoutubeVideo = true;
        if(streamUtil != null) {
            streamUtil.stopRadioStream();
        }
    }

    /**
     * When the player was restored (b is true) it only resumes play; otherwise it loads
     * keyVideoId. Nothing happens if no id was passed.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        if (keyVideoId != null) {
            if (!b) {
                youTubePlayer.loadVideo(keyVideoId);
            } else {
                youTubePlayer.play();
            }
        }
    }
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors get a dialog, sent with request code 1; other failures show
        // nothing.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }
}
