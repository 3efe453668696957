/*
 * onCreate resolves and trims the video link, then either shows the empty text or sets up the
 * WebView and picks a client from the result of youTubeVideoId. Each client reacts only to a
 * failed main page: it posts a JsonDispatchRunnable whose case calls back into openInYouTube or
 * openInBrowser. Those two finish the screen only after another app has taken the link. The chrome
 * client drives the progress bar and, at full progress, posts a script that starts a paused video.
 * onDestroy releases the WebView.
 */
package com.pelrorix.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

/**
 * Plays a how-to-play video in a WebView. The link comes from the "videoUrl" extra (the Starline
 * guide) or else from AppConfig's how-to-play video link. A YouTube link plays through YouTube's
 * embed page; any other link is loaded as it is. When the page cannot load, the link is handed to
 * the YouTube app or the browser instead and this screen closes.
 */
public class HowToPlayActivity extends AppCompatActivity {
    private static final String TAG = "HowToPlayActivity";
    /**
     * Setting this package on the intent means only the YouTube app can take it, so its absence
     * raises ActivityNotFoundException.
     */
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    /** Starts a video that autoplay left paused. */
    private static final String PLAY_PAUSED_VIDEO_JS =
            "(function(){var v=document.querySelector('video');if(v&&v.paused){v.play();}})()";

    /**
     * The nested clients read these fields directly through their activity reference.
     */
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        webView = findViewById(R.id.video_webview);
        progressBar = findViewById(R.id.progress_bar);
        TextView emptyText = findViewById(R.id.empty_text);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());

        String videoUrl = getIntent().getStringExtra("videoUrl");
        // A whitespace-only extra counts as missing, so AppConfig's link is used instead.
        if (videoUrl == null || videoUrl.trim().isEmpty()) {
            videoUrl = AppConfig.getInstance(this).getHowToPlayVideoLink();
        }
        // The AppConfig link may also be null; both null and blank end as the empty string checked
        // next.
        videoUrl = videoUrl != null ? videoUrl.trim() : "";
        // No settings are applied and nothing is loaded here. The WebView is only hidden, so
        // onDestroy still destroys it.
        if (videoUrl.isEmpty()) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets media start without a tap, which the embed page's autoplay=1 needs.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new GenericVideoChromeClient(this));

        String videoId = youTubeVideoId(videoUrl);
        Log.d(TAG, "Opening video " + videoUrl + (videoId != null ? " (YouTube " + videoId + ")" : ""));
        if (videoId != null) {
            webView.setWebViewClient(new YouTubeWebViewClient(this, videoUrl, videoId));
            webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1&playsinline=1");
        } else {
            webView.setWebViewClient(new GenericVideoWebViewClient(this, videoUrl));
            webView.loadUrl(videoUrl);
        }
    }

    /**
     * The video id of a youtu.be, youtube.com/watch?v=, /embed/, /shorts/ or /live/ link; null for
     * any other link.
     */
    static String youTubeVideoId(String url) {
        // A link without a scheme, such as youtu.be/abc, parses with a null host and so returns
        // null.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) return null;
        // The host is compared in lower case. endsWith needs the dot, so m.youtube.com matches but
        // notyoutube.com does not.
        host = host.toLowerCase(Locale.ROOT);
        List<String> segments = uri.getPathSegments();
        String id = null;
        if (host.equals("youtu.be")) {
            // Only the first path segment is taken, so youtu.be/abc?t=10 gives "abc".
            id = segments.isEmpty() ? null : segments.get(0);
        } else if (host.equals("youtube.com") || host.endsWith(".youtube.com")) {
            // getQueryParameter throws on a non-hierarchical Uri, so that case is checked first. A
            // "v" parameter wins over the path, so /watch?v=abc gives "abc".
            if (uri.isHierarchical() && uri.getQueryParameter("v") != null) {
                id = uri.getQueryParameter("v");
            } else if (segments.size() >= 2 && (segments.get(0).equals("embed")
                    || segments.get(0).equals("shorts") || segments.get(0).equals("live"))) {
                // /shorts/abc gives "abc", while a bare /embed has one segment and yields null.
                id = segments.get(1);
            }
        }
        // An empty id, as from watch?v=, is treated like no id, so the link loads as a plain page.
        return id == null || id.isEmpty() ? null : id;
    }

    private void openInYouTube(String url, String videoId) {
        // The watch link is rebuilt from the id. url is kept only for the browser fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.setPackage(YOUTUBE_PACKAGE);
        try {
            startActivity(intent);
            // finish comes after startActivity, so the screen closes only when an app accepted the
            // link.
            finish();
        } catch (ActivityNotFoundException e) {
            // Without the YouTube app the link goes to the browser.
            openInBrowser(url);
        }
    }

    private void openInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app can open " + url, e);
            // When no app opens the link, the toast is shown and the screen stays open on the
            // failed page.
            Toast.makeText(this, R.string.cannot_open_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // webView is assigned before any early return in onCreate, so it is destroyed even
            // when no video was loaded.
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Shows the load progress and, once the page is in, starts a video left paused. */
    static final class GenericVideoChromeClient extends WebChromeClient {
        private final HowToPlayActivity activity;

        GenericVideoChromeClient(HowToPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            activity.progressBar.setProgress(newProgress);
            // Progress can reach 100 more than once. Each time a new run is posted, but the script
            // only calls play() on a paused video.
            if (newProgress >= 100) {
                activity.progressBar.setVisibility(View.GONE);
                view.post(new TargetDispatchRunnable(this, 2));
            }
        }

        /** TargetDispatchRunnable case 2. */
        static void invokePlayPausedVideo(GenericVideoChromeClient client) {
            // The posted run can come after a fallback has already finished the screen, and in
            // that case no script is run.
            if (client.activity.isFinishing()) return;
            client.activity.webView.evaluateJavascript(PLAY_PAUSED_VIDEO_JS, null);
        }
    }

    /** Loads a non-YouTube link; if it fails to load, the browser gets the link. */
    static final class GenericVideoWebViewClient extends WebViewClient {
        private final HowToPlayActivity activity;
        private final String videoUrl;

        GenericVideoWebViewClient(HowToPlayActivity activity, String videoUrl) {
            this.activity = activity;
            this.videoUrl = videoUrl;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of images, scripts or other subresources are ignored; only a failed page
            // load triggers the fallback.
            if (request.isForMainFrame()) {
                Log.w(TAG, "Video page failed: " + error.getDescription());
                // The stored link is passed, not the failing request's URL, so the browser gets
                // what the user was given.
                view.post(new JsonDispatchRunnable(17, this, videoUrl));
            }
        }

        /** JsonDispatchRunnable case 17. */
        static void invokeOpenInBrowserFallback(GenericVideoWebViewClient client, String url) {
            client.activity.openInBrowser(url);
        }
    }

    /** Plays a YouTube link through the embed page; if that fails, the YouTube app gets the video. */
    static final class YouTubeWebViewClient extends WebViewClient {
        private final HowToPlayActivity activity;
        private final String videoUrl;
        private final String videoId;

        YouTubeWebViewClient(HowToPlayActivity activity, String videoUrl, String videoId) {
            this.activity = activity;
            this.videoUrl = videoUrl;
            this.videoId = videoId;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                Log.w(TAG, "YouTube embed failed: " + error.getDescription());
                // The original link travels with the dispatch, so openInYouTube can still hand it
                // to the browser when the YouTube app is missing.
                view.post(new JsonDispatchRunnable(18, this, videoUrl));
            }
        }

        /** JsonDispatchRunnable case 18. */
        static void invokeOpenInYouTubeFallback(YouTubeWebViewClient client, String url) {
            // The stored videoId builds the app link, and url is used only for the browser
            // fallback.
            client.activity.openInYouTube(url, client.videoId);
        }
    }
}
