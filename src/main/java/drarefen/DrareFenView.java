/*
 * Shows the post-purchase phone number prompt. The constructor inflates its layout binding and
 * wires the confirm, close and editor listeners. onAttachedToWindow hides the parts and fades the
 * header in with a listener whose end action is an AnimationCallback. The delayed follow-ups in
 * DelayedAction mode 0 read binding and context from this view, and the presenter is set only
 * through setPresenter.
 */
package drarefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import anim.AnimationCallback;

import app.checkout.callbacks.ClickDispatcher;

import com.app.tgtg.R;

import databinding.PostPurchasePhonePromptViewBinding;

import app.landing.ClickHandler;

import textinput.TextChangeCallback;

import app.util.AnimatorListener;
import util.SimpleTextWatcher;

public class DrareFenView extends CoordinatorLayout implements DrareFenViewContract {
    public DrareFenPresenter presenter;
    /**
     * Guards the text watcher so that it is attached at most once to the number input.
     */
    public boolean textWatcherAdded = false;
    public final Context context;
    public PostPurchasePhonePromptViewBinding binding;

    public DrareFenView(Context context) {
        super(context, null);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The binding is inflated without a parent, so its root is reached through getRoot.
        PostPurchasePhonePromptViewBinding inflatedBinding = PostPurchasePhonePromptViewBinding.inflate(layoutInflater);
        this.binding = inflatedBinding;
        this.binding.confirmButton.setOnClickListener(new ClickDispatcher(this, 1));
        this.binding.closeButton.setOnClickListener(new ClickHandler(this, 5));
        this.binding.phoneNumberInput.setOnEditorActionListener(new EditorActionHandler(this, 0));
        if (!this.textWatcherAdded) {
            this.textWatcherAdded = true;
            this.binding.phoneNumberInput.addTextChangedListener(new SimpleTextWatcher(new TextChangeCallback(this, 3)));
        }
        this.binding.phonePrefixInput.setOnEditorActionListener(new PrefixEditorActionListener(this));
        // The inputs become focusable once the intro animation has ended.
        this.binding.phonePrefixInput.setFocusable(false);
        this.binding.phoneNumberInput.setFocusable(false);
    }

    public void showError(int i) {
        // The argument is a string resource id; an unknown id throws Resources.NotFoundException
        // before the text or visibility changes.
        this.binding.errorText.setText(this.context.getString(i));
        this.binding.errorText.setVisibility(View.VISIBLE);
    }

    public String getPhoneNumber() {
        return this.binding.phoneNumberInput.getText().toString();
    }

    public String getPhonePrefix() {
        return this.binding.phonePrefixInput.getText().toString();
    }

    public View getRoot() {
        return this.binding.getRoot();
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach resets these alphas and the 0.2 horizontal scale, so the intro replays
        // whenever the view is attached again.
        this.binding.headerView.setAlpha(0.0f);
        this.binding.confirmButton.setAlpha(0.0f);
        this.binding.closeButton.setAlpha(0.0f);
        this.binding.inputContainer.setScaleX(0.2f);
        this.binding.inputContainer.setAlpha(0.0f);
        this.binding.hintText.setAlpha(0.0f);
        AnimatorListener animatorListener = new AnimatorListener();
        animatorListener.endAction = new AnimationCallback(this, animatorListener, 1);
        // This method animates only the header, over 1000 ms; nothing in it restores the other
        // parts' alpha or scale.
        this.binding.headerView.animate().alpha(1.0f).setDuration(1000).setListener(animatorListener).start();
    }

    public void setPhonePrefixCountry(String str) {
        this.binding.phonePrefixInput.setText(str);
    }

    @Override
    public void setPresenter(DrareFenPresenter drareFenPresenter) {
        this.presenter = drareFenPresenter;
    }
}
