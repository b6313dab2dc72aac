package com.app.tgtg.gateway.local;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A payment whose status is not final yet. PaymentStatusPolling polls each one and removes it
 * once its status is final.
 */
@Entity(tableName = "pending_payments")
public class PendingPayment {
    @PrimaryKey
    @NonNull
    public final String paymentId;

    @NonNull
    public final String orderId;

    public PendingPayment(@NonNull String paymentId, @NonNull String orderId) {
        this.paymentId = paymentId;
        this.orderId = orderId;
    }
}
