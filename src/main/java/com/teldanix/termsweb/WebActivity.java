/*
 * Shows the web page named by the "web_link" intent extra in a WebView that has JavaScript on and
 * no title bar, with a back arrow that closes the screen. It also lets the page use the camera.
 * When the page asks for video capture, ChromeClient stores the PermissionRequest and shows an
 * Allow/Deny dialog. If the app already holds the camera permission, the request is granted at
 * once. Otherwise EasyPermissions asks the user, and its answer comes back through
 * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied, which grant or deny
 * the stored request. When a load fails while the device is offline, the page is replaced with a
 * short inline message.
 */
package com.teldanix.termsweb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.util.Constants;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
    /**
     * Request code given to EasyPermissions; both permission callbacks check it so that only this
     * camera request touches mPermissionRequest.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String[] PERM_CAMERA = {Manifest.permission.CAMERA};

    private WebView webView;
    /**
     * Replaced in onCreate by the intent extra, which is null when the caller did not supply
     * "web_link".
     */
    private String link="";
    private int pageCounter=0;
    private AlphaAnimation alphaAnimation;
    private ImageView ivBack;
    /**
     * Holds the latest WebView permission request; a newer request overwrites it, so the dialog
     * buttons and the permission callbacks always answer the most recent one.
     */
    private PermissionRequest mPermissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        // Fades from full to 20% opacity; it is played on the back arrow as visual feedback when
        // tapped.
        alphaAnimation = new AlphaAnimation(1, 0.2f);

        ivBack = findViewById(R.id.ivArrowBack);
        webView=findViewById(R.id.wvWeb);
        link=getIntent().getStringExtra("web_link");

        // Both setup calls use the views looked up just above, so they must run after the
        // findViewById calls.
        setupClicks();
        setupWebView();
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, PERM_CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupClicks() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(alphaAnimation);
                // The default back behavior finishes this activity, since nothing here overrides
                // onBackPressed.
                onBackPressed();
            }
        });
    }

    private void setupWebView(){
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new ChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Loading comes last so that both clients and the settings already apply to the first
        // page.
        webView.loadUrl(link);
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view,url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (!AppUtil.isNetworkConnected(view.getContext()))
                hideErrorPage(view);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            if (!AppUtil.isNetworkConnected(webView.getContext())) {
                hideErrorPage(webView);
            }
        }

        private void hideErrorPage(WebView webView) {
            // The message text is looked up through AppUtil.getTerm and wrapped in bare html tags
            // before loading.
            String unavailable = AppUtil.getTerm(Constants.err_noInternet);

            webView.loadData("<html>" + unavailable + "</html>", "text/html; charset=utf-8", "UTF-8");

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default implementation cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }

    }

    private class ChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            mPermissionRequest = request;
            String[] requestedResources = request.getResources();
            // The loop stops at the first video-capture entry; requests for other resources get no
            // answer from this method.
            for (String r : requestedResources) {
                if (r.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    // Only video capture requests are handled.
                    AlertDialog dialog = new AlertDialog.Builder(WebActivity.this)
                            .setTitle("Allow Permission to camera")
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only the video-capture resource is granted, even if the page
                                    // asked for more.
                                    if (hasCameraPermission()) {
                                        mPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                                    } else {
                                        // EasyPermissions shows the localized rationale and then
                                        // the system prompt; the user's choice arrives later
                                        // through onRequestPermissionsResult.
                                        EasyPermissions.requestPermissions(WebActivity.this,
                                                AppUtil.getTerm(AppConstants.enableCamera),
                                                REQUEST_CAMERA_PERMISSION, PERM_CAMERA);
                                    }
                                }
                            })
                            .setNegativeButton("Deny", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mPermissionRequest.deny();
                                }
                            })
                            .create();
                    dialog.show();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions with this as receiver is what makes onPermissionsGranted
        // or onPermissionsDenied run.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Camera access is checked again before granting, and a null check covers the case where
        // no page request is waiting.
        if (requestCode == REQUEST_CAMERA_PERMISSION && mPermissionRequest != null && hasCameraPermission()) {
            mPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Tells the page the camera was refused when the user declines the system prompt.
        if (requestCode == REQUEST_CAMERA_PERMISSION && mPermissionRequest != null) {
            mPermissionRequest.deny();
        }
    }

}
