package com.app.tgtg.gateway.local;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The local record of one order: the payment made for it and that payment's last known status.
 */
@Entity(tableName = "orders")
public class OrderRecord {
    @PrimaryKey
    @NonNull
    public final String orderId;

    public final String paymentId;

    public final String paymentStatus;

    public OrderRecord(@NonNull String orderId, String paymentId, String paymentStatus) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.paymentStatus = paymentStatus;
    }
}
