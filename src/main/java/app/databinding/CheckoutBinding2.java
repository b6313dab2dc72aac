package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.app.tgtg.R;

/** Views of the payment sheet (checkout_payment_sheet) that its callbacks use. */
public final class CheckoutBinding2 {
    public final Button btnPay;
    public final CheckBox saveCardCheckbox;

    public CheckoutBinding2(View root) {
        this.btnPay = root.findViewById(R.id.btnPay);
        this.saveCardCheckbox = root.findViewById(R.id.saveCardCheckbox);
    }
}
