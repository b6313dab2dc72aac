// Stand-in for Braintree's 3-D Secure result (not served here); a is the card's nonce.
package com.braintreepayments.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeDSecureResult implements Parcelable {
    public final CardNonce a;

    public ThreeDSecureResult(CardNonce nonce) {
        this.a = nonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nonce text is parcelled, while Braintree's result parcels the whole card nonce
        // with its details.
        dest.writeString(a == null ? null : a.a);
    }

    public static final Creator<ThreeDSecureResult> CREATOR = new Creator<ThreeDSecureResult>() {
        @Override
        public ThreeDSecureResult createFromParcel(Parcel in) {
            String nonce = in.readString();
            return new ThreeDSecureResult(nonce == null ? null : new CardNonce(nonce));
        }

        @Override
        public ThreeDSecureResult[] newArray(int size) {
            return new ThreeDSecureResult[size];
        }
    };
}
