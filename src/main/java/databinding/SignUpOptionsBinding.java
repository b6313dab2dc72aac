package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.tgtg.R;

/** Views of the sign-up options screen that the window insets move: its title and e-mail button. */
public final class SignUpOptionsBinding {
    public final AppCompatTextView tvTitle;
    public final AppCompatButton btnEmail;

    public SignUpOptionsBinding(View root) {
        tvTitle = root.findViewById(R.id.tvTitle);
        btnEmail = root.findViewById(R.id.btnEmail);
    }
}
