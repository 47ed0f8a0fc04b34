/*
 * Shows a web page inside a full dialog with back, forward, reload and stop buttons over a
 * WebView. onCreateView finds the views, reads the "mainLink" URL and a JSON "banner" from the
 * arguments, wires the buttons and then calls setupWebView, which installs both clients and starts
 * the load. The page client hides the progress bar and shows or hides the back button after each
 * page, swaps error pages for a short offline notice when there is no network, and cancels loads
 * with certificate errors. The chrome client grants web permission requests only to pages whose
 * origin matches mainLink.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.sponsors.Banner;
import com.google.gson.Gson;

public class WebViewSponsorDialog extends DialogFragment {

    /**
     * Fade from full to 0.2 opacity, shared as tap feedback by all four buttons.
     */
    final AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0.2F);

    private Bundle bundle;
    private WebView webView;
    private ProgressBar progressBar;
    private Context context;
    private View view;
    private ImageView ivBack;
    private ImageView ivForward;
    private ImageView ivReload;
    private ImageView ivStop;
    /**
     * Incremented on each back tap and never lowered in this class, so it only grows.
     */
    private int pageCounter = 0;
    private Banner banner;
    /**
     * Starts empty so setupWebView still has a value when no arguments were passed;
     * isMainLinkOrigin refuses every origin while it is empty.
     */
    private String mainLink = "";

    public WebViewSponsorDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web_view_sponsor_dialog, container, false);
        context = view.getContext();
        ivBack = view.findViewById(R.id.ivArrowBack);
        ivForward = view.findViewById(R.id.ivArrowForward);
        ivReload = view.findViewById(R.id.ivArrowRefresh);
        ivStop = view.findViewById(R.id.ivArrowStop);
        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.progress_bar);

        // Hidden until onPageFinished finds history to go back to.
        ivBack.setVisibility(View.INVISIBLE);
        bundle = this.getArguments();
        if (bundle != null) {
            String bannerString = bundle.getString("banner");
            mainLink = bundle.getString("mainLink");
            Gson gson = new Gson();
            // Gson maps the JSON string from the arguments onto a Banner object held in the banner
            // field.
            banner = gson.fromJson(bannerString, Banner.class);
        }
        // Both calls use the views found above, and setupWebView reads mainLink, so the arguments
        // have to be read before it runs.
        prepareClicks();
        setupWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Replaces the page with an empty URL and stops any pending load as the fragment is
            // destroyed.
            webView.loadUrl("");
            webView.stopLoading();
        }
    }

    private void prepareClicks() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);
                webView.goBack();
                pageCounter++;
                // After the increment the counter is at least 1, so this passes on every back tap
                // and the forward icon gets the white tint; the next check then re-tints it when
                // there is still nothing to go forward to.
                if (pageCounter > 0) {
                    int colorEnable = Color.parseColor("#ffffff");
                    ivForward.setColorFilter(colorEnable);
                }
                if (!webView.canGoForward()) {
                    int colorEnable = Color.parseColor("#70E00614");
                    ivForward.setColorFilter(colorEnable);
                }
            }
        });
        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);
                webView.goForward();
                // Swaps the forward icon's tint once the end of the history is reached, the same
                // rule the back button applies.
                if (!webView.canGoForward()) {
                    int colorEnable = Color.parseColor("#70E00614");
                    ivForward.setColorFilter(colorEnable);
                }
            }
        });
        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);
                webView.reload();
                // Shown again for the reload; onPageFinished hides it when the page is done.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);
                webView.stopLoading();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when it builds its dialog, so it has to be set here in
        // onCreate, before that happens.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    private void setupWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        // Wide viewport together with overview mode zooms out so the whole page width fits the
        // screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar.setVisibility(View.VISIBLE);
        // Lets page scripts open windows without a user tap; onCreateWindow below defers to the
        // default handling.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(mainLink);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false makes the WebView load every link itself, inside this dialog, rather
            // than handing it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            // Runs after every page load, so the back button follows the history as the user
            // navigates.
            if (webView.canGoBack()) {
                ivBack.setVisibility(View.VISIBLE);
            } else if (!webView.canGoBack()) {
                ivBack.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!AppUtil.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!AppUtil.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling refuses the load, so a page with a certificate error is not shown.
            handler.cancel();
        }

        private void hideErrorPage(WebView view) {
            String unavailable = "<html>No Internet Connection</html>";
            // loadData replaces the current page with this inline HTML.
            view.loadData(unavailable, "text/html; charset=utf-8", "UTF-8");
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Decides on the activity's UI thread; PermissionRequest exists only from Lollipop,
            // hence the version check.
            WebViewSponsorDialog.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (isMainLinkOrigin(request.getOrigin())) {
                            // Grants every resource the page asked for, such as camera or
                            // microphone, but only to the main link's origin.
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                }
            });
        }

        /**
         * Matches scheme and host ignoring case, and the port exactly. A link with no explicit
         * port gives -1, so an origin carrying an explicit port, even the scheme's default, does
         * not match it. A null origin or an empty or missing mainLink returns false.
         */
        private boolean isMainLinkOrigin(Uri origin) {
            if (origin == null || mainLink == null || mainLink.isEmpty()) {
                return false;
            }
            Uri main = Uri.parse(mainLink);
            return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(main.getScheme())
                    && origin.getHost() != null && origin.getHost().equalsIgnoreCase(main.getHost())
                    && origin.getPort() == main.getPort();
        }
    }
}
