/*
 * Browses one page, given under the argument key link, inside an embedded WebView with JavaScript
 * and DOM storage enabled. Toolbar icons provide back, forward, reload and stop. MyWebViewClient
 * keeps every navigation inside the view and hides the loading indicator when a page finishes. It
 * also shows the back icon only while history exists and replaces host-lookup failures with a
 * small No data page. The fragment destroys its WebView in onDestroy.
 */
package com.teldanix.sponsors;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WebViewFragment extends Fragment  {

    private WebView webView;
    private ImageView ivBack;
    private ImageView ivForward;
    private ImageView ivReload;
    private ImageView ivStop;
    private AVLoadingIndicatorView progressBar;

    // Address of the page passed in the arguments
    private String URL;

    // Reverse back-button page counter
    private int pageCounter = 0;

    /**
     * Set to true by the client when a page finishes and reset to false in onResume.
     */
    private boolean onPageFinished = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        // Initialize views
        initViews(view);

        // The back icon starts hidden; onPageFinished shows it once the WebView has a page to go
        // back to.
        ivBack.setVisibility(View.INVISIBLE);

        webView.setWebViewClient(new MyWebViewClient());

        webView.setBackgroundColor(Color.BLACK);

        Bundle bundle = getArguments();
        if (bundle != null) {
            URL = bundle.getString("link");
            // The loading indicator is shown only when arguments exist; onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDisplayZoomControls(true);
        // File URLs may read neither other file URLs nor content from any other origin.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.loadUrl(URL);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each back press counts up pageCounter and tints the forward icon white. It then
                // switches the icon to the partly transparent #70E00614 tint when there is no
                // forward history.
                webView.goBack();
                pageCounter++;
                if (pageCounter > 0) {
                    int white = Color.parseColor("#ffffff");
                    ivForward.setColorFilter(white);
                }
                if (!webView.canGoForward()) {
                    int grey = Color.parseColor("#70E00614");
                    ivForward.setColorFilter(grey);
                }
            }
        });

        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goForward();
                if (!webView.canGoForward()) {
                    int grey = Color.parseColor("#70E00614");
                    ivForward.setColorFilter(grey);
                }
            }
        });

        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
                // Reloading shows the indicator again until onPageFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.stopLoading();
            }
        });


        return view;
    }


    private void initViews(View view) {
        ivBack = view.findViewById(R.id.ivArrowBack);
        ivForward = view.findViewById(R.id.ivArrowForward);
        ivReload = view.findViewById(R.id.ivArrowRefresh);
        ivStop = view.findViewById(R.id.ivArrowStop);
        webView = view.findViewById(R.id.wvWeb);
        progressBar = view.findViewById(R.id.animation);

    }

    @Override
    public void onDestroy() {
            // Stops and destroys the WebView before the fragment's own teardown; the view must not
            // be used after destroy().
            if (webView !=null) {
                webView.loadUrl("");
                webView.stopLoading();
                webView.destroy();
            }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onPageFinished) {
            onPageFinished = false;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps every link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            // Hides the indicator, records the finish and sets the back icon from the current
            // history.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            onPageFinished = true;
            if (webView.canGoBack()) {
                // tells you there is a back page
                ivBack.setVisibility(View.VISIBLE);
            } else if (!webView.canGoBack()) {
                // tells you there isn't a back page
                ivBack.setVisibility(View.INVISIBLE);
            }
            // getUserVisibleHint reports whether the fragment is marked visible to the user, and
            // loadedSite acts only when it is.
            if (getUserVisibleHint()) {
                loadedSite(true);
            } else {
                loadedSite(false);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            errorResponse.getStatusCode();
        }

        /**
         * Show a "No data" page on server failure
         * @param view - web view
         */
        private void statusCodeError(WebView view) {
            String summary = "<html>No data</html>";
            view.loadData(summary, "text/html; charset=utf-8", "UTF-8");
        }

        @Override
        public void onReceivedError(final WebView view, int errorType, String description, final String failingUrl) {

            // Only host-lookup failures are replaced with the No data page; other error codes are
            // left alone.
            if (errorType == ERROR_HOST_LOOKUP) {
                hideErrorPage(view);

            }
        }

        /**
         * Show a "No data" page when the host lookup fails
         * @param view - web view
         */
        private void hideErrorPage(WebView view) {
            String summary = "<html>No data</html>";
            view.loadData(summary, "text/html; charset=utf-8", "UTF-8");
        }

        /**
         * Does nothing when the fragment is not visible. Otherwise it runs a show transaction on
         * the parent fragment manager, using commitAllowingStateLoss so a commit after the state
         * is saved does not throw. Any RuntimeException from that call is caught.
         */
        public void loadedSite(boolean isVisibleToUser){
            if(isVisibleToUser){

                    try {
                        Fragment fragment = new WebViewFragment();
                        getParentFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                    }catch (RuntimeException e) {
                        e.getStackTrace();
                    }

            }
        }
    }
}
