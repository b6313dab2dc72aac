/*
 * When a dialog is dismissed, re-reads the current user's stored impact state from the user
 * settings and shows or hides the bound screen's impact entry. Both values come from keys prefixed
 * with the user id. A settings store that was never set throws an uninitialized-property
 * exception.
 */
package app.discover;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.app.tgtg.model.remote.user.response.Impact;

import databinding.MoreStuffBinding;

import kotlin.jvm.internal.Intrinsics;

import session.UserSession;

import settings.AppSettings2;

public final class ImpactPromptDismissListener implements DialogInterface.OnDismissListener {

    public final MoreStuffBinding binding;

    public ImpactPromptDismissListener(MoreStuffBinding moreStuffBinding) {
        this.binding = moreStuffBinding;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MoreStuffBinding moreStuffBinding = this.binding;
        Intrinsics.checkNotNullParameter(moreStuffBinding, "$this_with");
        View view = moreStuffBinding.miSeeImpact;
        Intrinsics.checkNotNullExpressionValue(view, "miSeeImpact");
        String userId = UserSession.instance.getUser().getUserId();
        SharedPreferences sharedPreferences = AppSettings2.INSTANCE.getUsersettings();
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // Keys are the user id followed by a suffix, which keeps each user's values apart; the
        // count defaults to 0 and is only carried into the Impact object.
        int magicBagCount = sharedPreferences.getInt(Intrinsics.stringPlus(userId, "_magicBagCount"), 0);
        // Settings are fetched a second time instead of reusing the earlier reference, so the null
        // check is repeated for this read.
        SharedPreferences sharedPreferences2 = AppSettings2.INSTANCE.getUsersettings();
        if (sharedPreferences2 != null) {
            // Hide the impact entry once the user has clicked the prompt.
            view.setVisibility(new Impact(magicBagCount, sharedPreferences2.getBoolean(Intrinsics.stringPlus(userId, "_hasClickedOnImpactPrompt"), false)).getHasClickedOnImpactPrompt() ? 8 : 0);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("usersettings");
        throw null;
    }
}
