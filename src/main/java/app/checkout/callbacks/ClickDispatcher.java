/*
 * One click listener class serves seven screens, with kind choosing both the cast of target and
 * the action. The cast happens at click time, so a target of the wrong type fails only when the
 * view is clicked. Each static helper takes the already-cast target, which keeps onClick a flat
 * dispatch.
 */
package app.checkout.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;
import analytics.EventAction;
import app.dialog.DismissibleDialog;
import app.profile.ProfileEditor;
import app.ui.ImpactComingSoonBottomSheet;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity;
import drarefen.DrareFenView;

/**
 * Click listener whose action is chosen by {@link #kind}; the clicked view is ignored.
 *
 * <p>Kind map (target type — kind — handler body):</p>
 * <pre>
 *   0      EmbeddedCheckoutFragment            — fragment.selectQuantityOption(1)
 *   1      DrareFenView                     — presenter.handleClick()
 *   2      PaymentDetailActivity               — activity.onBackPressed()
 *   3      ProfileEditor                       — consumer.accept(value)
 *   4      AlviZaActivity               — activity.onBackPressed()
 *   5      DismissibleDialog                   — dialog.dismiss()
 *   other  ImpactComingSoonBottomSheet         — thumbs-down selection + analytics
 * </pre>
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Any kind not matched, negative or above 5, reaches the coming-soon sheet, so such
        // listeners must carry that sheet as target.
        switch (kind) {
            case 0: onClickFragment((EmbeddedCheckoutFragment) target); return;
            case 1: onClickDrareFen((DrareFenView) target); return;
            case 2: onClickPaymentDetail((PaymentDetailActivity) target); return;
            case 3: onClickProfileEditor((ProfileEditor) target); return;
            case 4: onClickAlviZa((AlviZaActivity) target); return;
            case 5: onClickDismissDialog((DismissibleDialog) target); return;
            default: onClickComingSoon((ImpactComingSoonBottomSheet) target); return;
        }
    }

    private static void onClickFragment(EmbeddedCheckoutFragment fragment) {
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        // The option passed is always the constant 1, whatever view was clicked.
        fragment.selectQuantityOption(1);
    }

    private static void onClickDrareFen(DrareFenView view) {
        view.presenter.handleClick();
    }

    private static void onClickPaymentDetail(PaymentDetailActivity activity) {
        int _i = PaymentDetailActivity.INITIAL_INDEX;
        activity.onBackPressed();
    }

    private static void onClickProfileEditor(ProfileEditor editor) {
        // Both fields are read at click time, so the callback receives the value the editor holds
        // when clicked, not when the listener was built.
        editor.callback.accept(editor.value);
    }

    private static void onClickAlviZa(AlviZaActivity activity) {
        int _i = AlviZaActivity.defaultValue;
        activity.onBackPressed();
    }

    private static void onClickDismissDialog(DismissibleDialog dialog) {
        dialog.dismiss();
    }

    private static void onClickComingSoon(ImpactComingSoonBottomSheet sheet) {

        // The event is logged before the prompt is sent, always with the fixed answer
        // Not_Interested.
        Analytics.INSTANCE.logEventWithProperties(EventAction.ACTION_IMPACT_FEEDBACK, java.util.Collections.singletonMap("Answer", "Not_Interested"));
        // The image, text and layout of the thumbs-down choice come from the sheet's binding and
        // are passed to sendImpactPrompt together.
        ImageView thumbsDownImage = sheet.getBinding().getIvThumbsDown();
        TextView thumbsDownText = sheet.getBinding().getTvThumbsDown();
        LinearLayout thumbsDownLayout = sheet.getBinding().getLlThumbsDown();
        sheet.sendImpactPrompt(thumbsDownImage, thumbsDownText, thumbsDownLayout);
    }
}
