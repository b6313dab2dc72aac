/*
 * Handles web view download requests for MyStoreFragment and gates them on the external-storage
 * write permission. Below API 23, or when the permission is already granted, it downloads at once.
 * Otherwise it parks the request on the fragment and either shows a rationale dialog or requests
 * the permission with code 235. The fragment's onRequestPermissionsResult resumes the parked
 * download once that request is granted.
 */
package app.discover;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.tgtg.R;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

public final class DownloadStartListener implements DownloadListener {

    public final MyStoreFragment fragment;

    public DownloadStartListener(MyStoreFragment myStoreFragment) {
        this.fragment = myStoreFragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        MyStoreFragment myStoreFragment = this.fragment;
        // Runtime permissions exist only from API 23, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(myStoreFragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                myStoreFragment.downloadFile(url, contentDisposition, mimeType);
            } else {
                // Remember the download so it can be resumed once the permission is granted.
                myStoreFragment.pendingUrl = url;
                myStoreFragment.pendingContentDisposition = contentDisposition;
                myStoreFragment.pendingMimeType = mimeType;
                // When a rationale is due, only the dialog is shown and no request is made here;
                // its positive button sends the user to the app's settings instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(myStoreFragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(myStoreFragment.getActivity());
                    View inflate = LayoutInflater.from(myStoreFragment.getContext()).inflate(R.layout.alert_dialog_gps_promt_to_settings, null);
                    TextView textView = (TextView) inflate.findViewById(R.id.title);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.content);
                    Button button = (Button) inflate.findViewById(R.id.btnPositive);
                    Button button2 = (Button) inflate.findViewById(R.id.btnNegative);
                    builder.setView(inflate);
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    textView.setText(R.string.mystore_download_permission_title);
                    textView2.setText(R.string.mystore_download_permission_description);
                    // DialogClickHandler type 0 dismisses this dialog and opens the app's settings
                    // page.
                    button.setOnClickListener(new DialogClickHandler(myStoreFragment, dialog, 0));
                    button2.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                    return;
                }
                // This request code must match the one MyStoreFragment.onRequestPermissionsResult
                // checks, or the parked download is never resumed.
                ActivityCompat.requestPermissions(myStoreFragment.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 235);
            }
        } else {
            myStoreFragment.downloadFile(url, contentDisposition, mimeType);
        }
    }
}
