/*
 * Shows a web page in the fragment's WebView. The URL comes from the constructor or from the "url"
 * argument, and the argument wins when a bundle is set. onCreateView inflates the layout, finds
 * the WebView and calls getData, which configures the WebView and loads the page only when the URL
 * is not empty.
 */
package com.teldanix.fragments.clubteams;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.teldanix.R;

public class CalendarFragment extends Fragment {

    private Context context;
    /**
     * An empty string means no page is loaded, because getData checks for it before calling
     * loadUrl.
     */
    private String url = "";
    private WebView webView;
    public CalendarFragment() {}

    /**
     * newInstance also keeps the URL in the arguments bundle, so a fragment the system
     * recreates through the empty constructor gets it back.
     */
    public CalendarFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendars, container, false);
        context = getContext();
        if (getArguments() != null) {
            // A missing key or a null value yields the empty default, which skips loading.
            url = getArguments().getString("url", "");
        }

        webView = (WebView) rootView.findViewById(R.id.webView);

        getData();


        return rootView;
    }

    private void getData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        if (!url.equals("")){
            openWebView(url);
        }
    }

    private void openWebView(String url) {
        webView.loadUrl(url);
    }

    /**
     * The URL is stored in the bundle so it survives recreation of the fragment.
     */
    public static CalendarFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        final CalendarFragment fragment = new CalendarFragment(url);
        fragment.setArguments(args);
        return fragment;
    }
}
