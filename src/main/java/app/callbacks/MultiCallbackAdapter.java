/*
 * One adapter serves several callback interfaces, and each method casts target to the type its
 * callback expects: a contact-us activity result, inset margins for the email-code screen, cursor
 * row processing, map camera moves and a failure handler that starts API resolutions. Only apply
 * reads kind; the other methods ignore it. A caller must therefore pair each target with the
 * method that will actually be invoked, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.IntentSender;
import android.database.Cursor;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity;
import com.google.android.gms.common.api.ResolvableApiException;
import com.huawei.hms.maps.HuaweiMap;

import app.activity.BaseActivity;
import contactus.ContactUsLayout;
import session.UserSession;
import app.map.BasicMapView;
import app.locationpicker.LocationPickerView;
import utils.StringUtils2;

import kotlin.jvm.internal.Intrinsics;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MultiCallbackAdapter implements tn.b_2, HuaweiMap.OnCameraMoveStartedListener, fi.c_2.e_2,
        ActivityResultCallback, ee.d_2, jc.p_2.b_2 {
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object value) {
        ContactUsActivity activity = (ContactUsActivity) target;
        ActivityResult result = (ActivityResult) value;
        // Only result code 1004 acts; any other result leaves the popup as it is.
        if (result.getResultCode() == 1004) {
            ContactUsLayout view = activity.view;
            // view is a late-initialised property: reading it before it is set throws
            // UninitializedPropertyAccessException, so the throw null after that call never runs.
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            PopupWindow postSendPopup = view.getPostSendPopup();
            String email = UserSession.instance.getUser().getEmail();
            ((TextView) postSendPopup.getContentView().findViewById(R.id.emailField)).setText(email);
        }
    }

    @Override
    public void accept(Object value) {
        EmailCodeAccessActivity activity = (EmailCodeAccessActivity) target;
        BaseActivity.Point margins = (BaseActivity.Point) value;
        ConstraintLayout header = (ConstraintLayout) activity.findCachedViewById(R.id.header);
        StringUtils2.setTopMargin(header, margins.getX());
        ScrollView content = (ScrollView) activity.findCachedViewById(R.id.content);
        StringUtils2.setBottomMargin(content, margins.getY());
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 7: {
                jc.p_2 store = (jc.p_2) target;
                Cursor cursor = (Cursor) value;
                Objects.requireNonNull(store);
                // Reports every stored row as dropped for being too old.
                while (cursor.moveToNext()) {
                    // Column 0 is read as an int and column 1 as a string; an empty cursor makes
                    // no calls.
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    store.d(id, gc.c_2.a_2.MESSAGE_TOO_OLD, name);
                }
                return null;
            }
            default: {
                // target here must be a Map keyed by the long in column 0; existing entries are
                // extended, so rows can be merged into a map that already holds data.
                Map map = (Map) target;
                Cursor cursor = (Cursor) value;
                // Groups the rows' string pairs by their id column.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Set set = (Set) map.get(id);
                    // The first row for an id creates its set; e.g. rows (5,a,b), (5,c,d), (9,e,f)
                    // give key 5 a set with the objects built from (a,b) and (c,d), and key 9 a
                    // set with one object.
                    if (set == null) {
                        set = new HashSet<>();
                        map.put(id, set);
                    }
                    set.add(new jc.p_2.c_2(cursor.getString(1), cursor.getString(2), null));
                }
                return null;
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        BasicMapView mapView = (BasicMapView) target;
        // The move reason is ignored; every camera move start is forwarded to the picker
        // presenter, which must already be set.
        LocationPickerView presenter = mapView.pickerPresenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        presenter.onCameraMove();
    }

    @Override
    public void onFailure(Exception e) {
        Activity activity = (Activity) target;
        // Only resolvable failures start a resolution, with request code 222; other exceptions,
        // and a SendIntentException from starting the resolution, are dropped without logging.
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, 222);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
