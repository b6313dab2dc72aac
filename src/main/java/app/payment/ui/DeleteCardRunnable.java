/*
 * Deletes the payment card shown in one list row when run. It reads the row's PaymentMethods from
 * the adapter and builds a DeleteCardRequest from the provider, the card identifier and the
 * current user's id. It then launches deleteCardCoroutine in the PaymentDetailViewModel's scope,
 * passing the row position and whether the card has expired. Rows without a provider or card
 * identifier send nothing.
 */
package app.payment.ui;

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel;
import com.app.tgtg.model.remote.payment.CardStatus;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import session.UserSession;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteCardRunnable implements Runnable {
    public final PaymentDetailActivity activity;
    /**
     * The row index in the list, passed unchanged to the coroutine.
     */
    public final int position;
    public final PaymentMethodsAdapter item;

    @Override
    public final void run() {
        PaymentDetailActivity paymentDetailActivity = this.activity;
        int position = this.position;
        PaymentMethodsAdapter paymentMethodsAdapter = this.item;
        int i2 = PaymentDetailActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(paymentDetailActivity, "this$0");
        Intrinsics.checkNotNullParameter(paymentMethodsAdapter, "$item");
        PaymentMethods paymentMethods = paymentMethodsAdapter.getPaymentMethods();
        // If there are no payment methods or no provider, the run ends without sending anything.
        if ((paymentMethods != null ? paymentMethods.getPaymentProvider() : null) == null) {
            return;
        }
        // A missing card identifier also skips deletion without any notice.
        if (paymentMethods.getCardIdentifier() != null) {
            String paymentProvider = paymentMethods.getPaymentProvider();
            Intrinsics.checkNotNull(paymentProvider);
            String cardIdentifier = paymentMethods.getCardIdentifier();
            UserSession.Holder companion = UserSession.Holder;
            DeleteCardRequest deleteCardRequest = new DeleteCardRequest(paymentProvider, cardIdentifier, UserSession.instance.getCurrentUser().getUserId());
            PaymentDetailViewModel viewModel = paymentDetailActivity.getViewModel();
            boolean isExpired = false;
            // Only CardStatus.EXPIRED sets the flag; every other status, null included, leaves it
            // false.
            if (paymentMethods.getCardStatus() == CardStatus.EXPIRED) {
                isExpired = true;
            }
            Objects.requireNonNull(viewModel);
            // The lambda below needs an effectively final copy, because isExpired is reassigned
            // above.
            final boolean expired = isExpired;
            // The coroutine is launched in the view model's scope, so its lifetime follows the
            // view model; run returns without waiting for the deletion.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> DeleteCardCoroutineKt.deleteCardCoroutine(expired, viewModel, position, deleteCardRequest, continuation));
        }
    }

    public DeleteCardRunnable(PaymentDetailActivity paymentDetailActivity, int position, PaymentMethodsAdapter paymentMethodsAdapter) {
        this.activity = paymentDetailActivity;
        this.position = position;
        this.item = paymentMethodsAdapter;
    }
}
