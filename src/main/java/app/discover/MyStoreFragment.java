/*
 * Shows a web page for the store tab and hands file downloads to the system download manager.
 * newInstance stores the page URL in the arguments, and onCreateView loads it and installs
 * DownloadStartListener. onResume reloads the page once more than ten minutes have passed.
 * Downloads that wait for the storage permission are parked in the pending fields and replayed
 * from onRequestPermissionsResult.
 */
package app.discover;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import analytics.Analytics;
import analytics.EventAction;

import app.callbacks2.TaggedCallbacks;

import bindings.WebviewContainerBinding;

import com.app.tgtg.R;
import com.app.tgtg.activities.main.MainActivity;

import helpers.AppUtils;
import common.TabType;

import java.util.concurrent.TimeUnit;

public class MyStoreFragment extends BaseFragment {
    /**
     * Time of the last load or reload, used by onResume for the ten-minute check.
     */
    public long lastResumeTimeMillis;
    public String url;
    public WebviewContainerBinding binding;
    /**
     * Download parked by DownloadStartListener while the permission request is open; reset to
     * empty after it is replayed.
     */
    public String pendingUrl = "";
    public String pendingContentDisposition = "";
    public String pendingMimeType = "";

    /**
     * The argument key must match the one read in onCreateView, or url stays null.
     */
    public static MyStoreFragment newInstance(String str) {
        MyStoreFragment myStoreFragment = new MyStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MY_STORE_URL", str);
        myStoreFragment.setArguments(bundle);
        return myStoreFragment;
    }

    @Override
    public TabType getCurrentScreen() {
        return TabType.MY_STORE;
    }

    public final void downloadFile(String downloadUrl, String contentDisposition, String mimeType) {
        String str = downloadUrl;
        // Blob URLs are only logged and never downloaded.
        if (AppUtils.isBlobUrl(downloadUrl)) {
            Log.d("FragmentWebview", "downloadFile: \nDownloadUrl -> " + downloadUrl + "\nContentDiposition -> " + contentDisposition + "\nMimeType -> " + mimeType);
            return;
        }
        Toast.makeText(getActivity(), R.string.mystore_download_toast, Toast.LENGTH_SHORT).show();
        String guessFileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        String replace = downloadUrl.replace("blob:", "");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(replace));
        // The download is sent with the same cookies the web view holds for this URL.
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(str));
        String guessFileName2 = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        // The MIME type comes from the extension of the guessed file name; for example, a name
        // ending in .pdf gives application/pdf.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(guessFileName2)));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(1);
        // Saves into the public Downloads directory under the guessed file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
        ((DownloadManager) getActivity().getSystemService("download")).enqueue(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = WebviewContainerBinding.inflate(inflater, container, false);
        ((LinearLayout) this.binding.loadingInclude.rootView).setVisibility(View.GONE);
        getActivity().getWindow().setSoftInputMode(34);
        // url is replaced only when the argument is present; otherwise the value it already held
        // is loaded.
        if (!(getArguments() == null || getArguments().getString("MY_STORE_URL") == null)) {
            this.url = getArguments().getString("MY_STORE_URL");
        }
        this.binding.progressView.setVisibility(View.GONE);
        this.binding.webView.setProgressView(this.binding.progressView);
        this.binding.webView.loadUrl(this.url);
        // Starts the reload timer at the first load.
        this.lastResumeTimeMillis = System.currentTimeMillis();
        this.binding.webView.setDownloadListener(new DownloadStartListener(this));
        if (getActivity() instanceof MainActivity) {
            int i = 0;
            // Looks up the platform status-bar height resource; the top inset stays 0 when it is
            // not found.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                i = getResources().getDimensionPixelSize(identifier);
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            // The insets keep the web content clear of the bottom navigation and the status bar.
            AppUtils.setBottomInset(this.binding.webView, mainActivity.getBottomNav().getBottomNavViewHeight());
            AppUtils.setTopInset(this.binding.webView, i);
            mainActivity.addSubscription(mainActivity.getCallbacks().register(new TaggedCallbacks(this, 3)));
        }
        Analytics.instance.logScreen(EventAction.SCREEN_MYSTORE);
        return this.binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only a granted result for code 235, the code DownloadStartListener uses, replays the
        // parked download; a denial leaves it parked.
        if (i == 235 && iArr.length > 0 && iArr[0] == 0) {
            downloadFile(this.pendingUrl, this.pendingContentDisposition, this.pendingMimeType);
            this.pendingUrl = "";
            this.pendingContentDisposition = "";
            this.pendingMimeType = "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a page loaded at minute 0 and resumed at minute 11 is reloaded and the
        // timer restarts; resumed at minute 5, it is left as is.
        if (System.currentTimeMillis() - this.lastResumeTimeMillis > TimeUnit.MINUTES.toMillis(10)) {
            this.binding.webView.reload();
            this.lastResumeTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreateView having created the binding, which the Fragment lifecycle runs
        // before onStart.
        this.binding.webView.setActivity(getActivity());
    }
}
