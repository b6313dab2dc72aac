/*
 * Inflates the post_purchase_phone_prompt_view layout with no parent and looks up its header,
 * input container, prefix and number fields, hint and error texts and both buttons once, in the
 * private constructor. Callers then read the views as final fields. The static inflate method is
 * the only way to get an instance, and getRoot hands back the inflated view for the caller to
 * place.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tgtg.R;

/** Views of the post_purchase_phone_prompt_view layout. */
public final class PostPurchasePhonePromptViewBinding {
    private final View root;
    public final View headerView;
    public final View inputContainer;
    public final EditText phonePrefixInput;
    public final EditText phoneNumberInput;
    public final TextView hintText;
    public final TextView errorText;
    public final Button confirmButton;
    public final View closeButton;

    /**
     * Each lookup runs once, here; findViewById gives null for an id the layout lacks, so such a
     * field stays null.
     */
    private PostPurchasePhonePromptViewBinding(View root) {
        this.root = root;
        headerView = root.findViewById(R.id.headerView);
        inputContainer = root.findViewById(R.id.inputContainer);
        phonePrefixInput = root.findViewById(R.id.phonePrefixInput);
        phoneNumberInput = root.findViewById(R.id.phoneNumberInput);
        hintText = root.findViewById(R.id.hintText);
        errorText = root.findViewById(R.id.errorText);
        confirmButton = root.findViewById(R.id.confirmButton);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflating with a null parent and attachToRoot false leaves the root detached; the caller
     * must add getRoot to a container itself.
     */
    public static PostPurchasePhonePromptViewBinding inflate(LayoutInflater inflater) {
        return new PostPurchasePhonePromptViewBinding(inflater.inflate(R.layout.post_purchase_phone_prompt_view, null, false));
    }
}
