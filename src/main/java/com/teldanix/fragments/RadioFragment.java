/*
 * Shows a radio page in a WebView inside a wide, untitled dialog, with a live comment list and a
 * box for posting comments. The RadioDetails passed as JSON in the "object" argument supply both
 * the page link and the id that incoming comments are matched against. onResume opens a stream
 * through StreamUtil, and its messages arrive in streamMessageDelegate, which filters them by
 * topic, source type and id and then appends them to the list on the UI thread; onStop stops that
 * stream. Posting builds an XML envelope for the same topic and records the sent text so the input
 * can be cleared when a matching comment arrives.
 */
package com.teldanix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import com.qualania.network.maindata.radio.RadioDetails;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class RadioFragment extends DialogFragment implements StompDelegate {

    private View view;
    private Context context;
    private WebView webView;
    private StreamUtil streamUtil;
    private ProgressBar radioProgressBar;
    private TextView tvCommentsTitle;
    private EditText etUserComment;
    private Button btnPostComment;
    private LinearLayout commentsLayout;
    private RecyclerView rvComments;
    private LiveCommentsAdapter liveCommentsAdapter;
    private RadioDetails radioDetails;
    private RelativeLayout rlNotification;
    private RecyclerView rvEmoticons;
    private ImageView ivUserAvatar;
    /**
     * Text of the last comment sent, or null when nothing is pending; it is set on post and reset
     * to null when streamMessageDelegate clears the input.
     */
    private String sentComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_radio, container, false);
        context = view.getContext();

        radioProgressBar = (ProgressBar) view.findViewById(R.id.radioProgressBar);
        // The spinner stays visible until the WebChromeClient below reports 100% page progress.
        radioProgressBar.setVisibility(View.VISIBLE);

        // Every later step reads radioDetails for the page link and the comment source id, so the
        // fragment expects an "object" argument holding RadioDetails JSON.
        Bundle bundle = getArguments();
        if(bundle != null) {
            String object = bundle.getString("object");
            radioDetails = new Gson().fromJson(object, RadioDetails.class);
        }
        // Must run before the lines below, because it assigns webView, ivUserAvatar and the other
        // view fields they use.
        initViews();

        webView.loadUrl(radioDetails.getLink());
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Intermediate progress values leave the spinner shown; only a fully loaded page
                // hides it.
                if(newProgress == 100) {
                    radioProgressBar.setVisibility(View.GONE);
                }
            }
        });

        // The avatar is not written to Glide's disk cache, so a changed avatar URL target is
        // fetched again; it is shown at 150x150 pixels, cropped to a circle, and the placeholder
        // is used both while loading and on error.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);

        addEmoticons();
        prepareCommentsAdapter();
        prepareClicks();

        return view;
    }

    private void prepareCommentsAdapter() {
        liveCommentsAdapter = new LiveCommentsAdapter(context);
        // A grid with a span count of 1 lays the comments out as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        rvComments.setLayoutManager(mLayoutManager);
        rvComments.setItemAnimator(new DefaultItemAnimator());
        rvComments.setAdapter(liveCommentsAdapter);
    }

    private void prepareClicks() {
        btnPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when the user is not logged in or when the stream has not been
                // created yet (that happens in onResume); empty input shows an error banner in
                // rlNotification instead of sending.
                if(AppUtil.checkIfUserIsConfAndLoggedIn()) {
                    if(streamUtil != null) {
                        if(etUserComment.getText().toString().length() > 0) {
                            Message message = buildmessage();
                            // Recorded so streamMessageDelegate can clear the input once a
                            // matching comment comes in on the topic.
                            sentComment = etUserComment.getText().toString();
                            streamUtil.sendMessage(message);
                        } else {
                            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.news_enter_comment), rlNotification, 2000, 500);
                        }
                    }
                }
            }
        });
    }

    /**
     * The comment text and the nickname are escaped for Java and then for XML, so quotes, angle
     * brackets and non-ASCII characters can't break the envelope. The other fields are inserted
     * unescaped.
     */
    private Message buildmessage() {
        String uniCodeMessage = StringEscapeUtils.escapeXml10(StringEscapeUtils.escapeJava(etUserComment.getText().toString()));
        String nick = StringEscapeUtils.escapeXml10(StringEscapeUtils.escapeJava(Settings.getUserNick(context)));
        // source_type 1 and source_id equal to the radio id are the same values
        // streamMessageDelegate filters on, so a comment on the topic carrying them passes that
        // filter.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><meritum><user_id>" + Settings.getUserR(context) + "</user_id><avatar_url>" + Settings.getUserAvatarImageUrl(context) + "</avatar_url><message>" + uniCodeMessage + "</message><nick_name>" + nick + "</nick_name><source_type>1</source_type><source_id>" + radioDetails.getId() + "</source_id></meritum>";

        // Same destination that streamMessageDelegate accepts comments from.
        return new Message("/topic/eSports4comments", xml);
    }

    private void initViews() {
        webView = (WebView) view.findViewById(R.id.webView);
        etUserComment = (EditText) view.findViewById(R.id.etUserPictureComment);
        ivUserAvatar = (ImageView) view.findViewById(R.id.ivUserAvatar);
        rvEmoticons = (RecyclerView)view.findViewById(R.id.rvEmoticons);
        tvCommentsTitle = (TextView) view.findViewById(R.id.tvCommentsTitle);
        btnPostComment = (Button) view.findViewById(R.id.btnPostComment);
        rvComments = (RecyclerView) view.findViewById(R.id.comments);
        commentsLayout = (LinearLayout) view.findViewById(R.id.comments_layout);
        rlNotification = (RelativeLayout) view.findViewById(R.id.rlNotification);

        // Hint, button label and header text come from AppUtil.getTerm under these keys.
        etUserComment.setHint(AppUtil.getTerm("news_comment_placeholder"));
        btnPostComment.setText(AppUtil.getTerm("news_comment_send"));
        tvCommentsTitle.setText(AppUtil.getTerm("news_comment_header"));

        // The radio page is loaded with JavaScript and DOM storage turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new RadioFragment.WebViewClient());
    }

    private void addEmoticons() {
        List<String> emojiList = new ArrayList<String>();
        // Builds one string per code point from 0x1F601 to 0x1F64F, 79 entries; Character.toChars
        // yields a surrogate pair for each, since these lie above the 16-bit range.
        for(int i = 0x1F601; i <= 0x1F64F; i++) {
            emojiList.add(new String(Character.toChars(i)));
        }

        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(emojiList, context, etUserComment);
        // Emoticons are shown as a single horizontal row.
        rvEmoticons.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvEmoticons.setAdapter(emoticonsAdapter);
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets this WebView load every navigation itself rather than passing
            // it to another app.
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a back key press, a child fragment back stack entry is popped and the key is
        // consumed; with an empty back stack the dialog is dismissed and false is returned, and
        // key-up events are never consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if(getChildFragmentManager().getBackStackEntryCount() > 0) {
                            getChildFragmentManager().popBackStack();
                            return true;
                        } else {
                            dismiss();
                        }
                    }
                }
                return false;
            }
        });
        // Each resume creates a fresh StreamUtil, paired with stopRadioStream in onStop.
        setupStream();
    }

    private void setupStream() {
        streamUtil = new StreamUtil(this::streamMessageDelegate, context);

        // The stream endpoint comes from the "mainHeader" object in the application store; without
        // it no stream is started and no comments are received.
        Header header = (Header)MyApplication.getInstance().get("mainHeader");
        if(header != null) {
            streamUtil.runStream(header.getStompLink(), header.getStompPort(), "radio");
        }
    }

    @Override
    public void streamMessageDelegate(String xml, String destination) {
        // Only the comments topic is handled; messages for other destinations are ignored.
        if(destination.equals("/topic/eSports4comments")) {
            CommentsParser parser = new CommentsParser();
            CommentLiveData commentLiveData = parser.parseXml(xml.trim());
            // A parsed comment is kept only when it is for source type "1" and for this radio's
            // id, e.g. source_id "42" when radioDetails.getId() is "42"; parse results of null are
            // dropped.
            if(commentLiveData != null && commentLiveData.getSourceType().equals("1") && commentLiveData.getSourceId().equals(radioDetails.getId())) {
                // Adapter and view changes are posted to the UI thread rather than made directly
                // in this callback.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(commentsLayout.getVisibility() == View.GONE) {
                            commentsLayout.setVisibility(View.VISIBLE);
                        }
                        LiveComment liveComment = new LiveComment(commentLiveData);
                        liveCommentsAdapter.addItem(liveComment);
                        // Scrolls to the comment just added; the count is at least 1 after
                        // addItem, so the position is never negative.
                        rvComments.smoothScrollToPosition(liveCommentsAdapter.getItemCount() - 1);
                        // Clears the input only while it still holds the text this user last sent.
                        if(sentComment != null && sentComment.equals(etUserComment.getText().toString())) {
                            etUserComment.setText("");
                            sentComment = null;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is stopped and destroyed before the fragment is torn down so page loading
        // and playback end with the dialog.
        if(webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with setupStream in onResume, so the stream runs only while the fragment is
        // started.
        if(streamUtil != null) {
            streamUtil.stopRadioStream();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The entry animation style is applied to the dialog window each time the fragment
            // starts.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title and applies the WideDialog theme; this must happen in onCreate,
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }
}
