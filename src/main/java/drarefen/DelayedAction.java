/*
 * Runs one deferred job chosen by mode, casting the shared owner to the type that mode expects, so
 * an owner of the wrong type fails with ClassCastException at run time. The jobs are the phone
 * prompt's hint and keyboard, a post-purchase bag total, a carousel setup, a row expansion
 * animation, a busy-servers toast, a page-load timeout and two guarded jobs. Any unlisted mode
 * writes a string list to SharedPreferences. Each case returns after its work, so none falls
 * through.
 */
package drarefen;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.tgtg.R;
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity;
import com.app.tgtg.model.remote.user.response.Impact;
import com.braze.support.BrazeLogger;

import com.app.tgtg.databinding.PostPurchaseImpactViewBinding;

import app.discover2.DiscoverAnimatorListener;
import app.discover2.DiscoverCarouselView;
import app.discover2.DiscoverRowLayout;

import java.text.NumberFormat;

import settings.AppSettings2;

import th.b0_2;

import utils.StringUtils2;

import wa.m_2;

/**
 * Runs one of several deferred tasks, selected by {@code mode}.
 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final Object owner;

    public DelayedAction(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // Only mode 1 reads i, as the quantity it uses when the saved state holds none.
        int i = 0;
        switch (mode) {
            case 0:
                DrareFenView drareFenView = (DrareFenView) this.owner;
                drareFenView.binding.hintText.setText(drareFenView.context.getString(R.string.phone_promt_hint));
                drareFenView.binding.phoneNumberInput.requestFocus();
                // getSystemService can return null, hence the check; flag 1 is SHOW_IMPLICIT,
                // which asks for the keyboard without forcing it.
                InputMethodManager inputMethodManager = (InputMethodManager) drareFenView.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(drareFenView.binding.phoneNumberInput, 1);
                    return;
                }
                return;
            case 1:
                PostPurchaseImpactActivity postPurchaseImpactActivity = (PostPurchaseImpactActivity) this.owner;
                int magicBagCount = postPurchaseImpactActivity.getViewModel().getImpact().getMagicBagCount();
                Integer quantity = (Integer) postPurchaseImpactActivity.getViewModel().getSavedStateHandle().get("QUANTITY");
                // The saved QUANTITY is added to the account's count, so 12 bags plus a quantity
                // of 3 gives 15; without a QUANTITY entry the total stays 12.
                int totalCount = magicBagCount + (quantity != null ? quantity.intValue() : i);
                PostPurchaseImpactViewBinding impactBinding = postPurchaseImpactActivity.binding;
                impactBinding.getTvMagicBagNumber().setText(NumberFormat.getInstance().format(Integer.valueOf(totalCount)));
                AppSettings2 appSettings = AppSettings2.INSTANCE;
                Impact impact = appSettings.loadImpact();
                // Writing the same total back keeps the stored impact in step with the number just
                // displayed.
                impact.setMagicBagCount(totalCount);
                appSettings.saveImpact(impact);
                return;
            case 2:
                DiscoverCarouselView.scheduleSetup((DiscoverCarouselView) this.owner);
                return;
            case 3:
                DiscoverRowLayout discoverRowLayout = (DiscoverRowLayout) this.owner;
                discoverRowLayout.binding.fadeOutView.animate().alpha(0.0f).setDuration(350L);
                int height = discoverRowLayout.binding.collapsibleContainer.getHeight();
                // The target height is the three sections plus 114 dp. With sections of 100, 150
                // and 50 px and 114 dp at density 2 (228 px), it animates from the container's
                // current height to 528.
                ValueAnimator ofInt = ValueAnimator.ofInt(height, discoverRowLayout.binding.middleSection.getHeight() + discoverRowLayout.binding.topSection.getHeight() + discoverRowLayout.binding.bottomSection.getHeight() + StringUtils2.dpToPx(114));
                ofInt.addUpdateListener(new DiscoverAnimatorListener(discoverRowLayout, 1));
                // The 500 ms start delay lets the 350 ms fade of the overlay finish before the
                // height starts to change.
                ofInt.setStartDelay(500L);
                ofInt.setDuration(500L);
                ofInt.start();
                return;
            case 4:
                Context context = (Context) this.owner;
                Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                g8.d_2 client = (g8.d_2) this.owner;
                // compareAndSet flips the flag only from false to true, so this timeout calls
                // onPageFinished at most once. It does not call it at all if the flag was already
                // set.
                if (client.d != null && client.f.compareAndSet(false, true)) {
                    BrazeLogger.v(g8.d_2.j, "Page may not have finished loading, but max wait time has expired. Calling onPageFinished on listener.");
                    client.d.onPageFinished();
                    return;
                }
                return;
            case 6:
                m_2 reason = (m_2) this.owner;
                // Both guarded modes skip their work when ob.a_2.b returns true for their class.
                // They pass any Throwable to ob.a_2.a instead of rethrowing it.
                if (ob.a_2.b(wa.f_2.class)) {
                    return;
                }
                try {
                    wa.f_2.d(reason);
                    return;
                } catch (Throwable th) {
                    ob.a_2.a(th, wa.f_2.class);
                    return;
                }
            case 7:
                hb.e_2 observer = (hb.e_2) this.owner;
                if (ob.a_2.b(hb.e_2.class)) {
                    return;
                }
                try {
                    try {
                        View rootView = db.f_2.b(observer.a.get());
                        Activity activity = observer.a.get();
                        if (rootView != null && activity != null) {
                            for (View view : hb.c_2.a(rootView)) {
                                if (!za.d_2.b(view)) {
                                    String text = hb.c_2.d(view);
                                    // Views with empty text or with more than 300 characters are
                                    // skipped, so only text of 1 to 300 characters reaches the
                                    // binder, along with the activity's local class name.
                                    if (!(text.length() > 0)) {
                                        continue;
                                    } else if (text.length() <= 300) {
                                        hb.f_2.a_2 listenerBinder = hb.f_2.e;
                                        String localClassName = activity.getLocalClassName();
                                        listenerBinder.b(view, rootView, localClassName);
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } catch (Throwable th2) {
                    ob.a_2.a(th2, hb.e_2.class);
                    return;
                }
            default:
                b0_2 queue = (b0_2) this.owner;
                // Locking on queue.d keeps the list from being read while other code holding the
                // same lock changes it.
                synchronized (queue.d) {
                    SharedPreferences.Editor edit = queue.a.edit();
                    String str = queue.b;
                    StringBuilder sb = new StringBuilder();
                    // Every entry is followed by queue.c, so entries "x" and "y" with separator
                    // ";" are stored as "x;y;", trailing separator included.
                    for (String str2 : queue.d) {
                        sb.append(str2);
                        sb.append(queue.c);
                    }
                    edit.putString(str, sb.toString()).commit();
                    return;
                }
        }
    }
}
