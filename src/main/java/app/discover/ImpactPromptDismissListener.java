package app.discover;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.app.tgtg.model.remote.user.response.Impact;

import bindings.MoreStuffBinding;

import checks.NullChecks;

import session.UserSession;

import settings.AppSettings2;

/**
 * When the prompt dialog closes, shows or hides the impact menu entry from per-user settings.
 */
public final class ImpactPromptDismissListener implements DialogInterface.OnDismissListener {

    public final MoreStuffBinding binding;

    public ImpactPromptDismissListener(MoreStuffBinding moreStuffBinding) {
        this.binding = moreStuffBinding;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MoreStuffBinding moreStuffBinding = this.binding;
        NullChecks.checkParameter(moreStuffBinding, "$this_with");
        View view = moreStuffBinding.miSeeImpact;
        NullChecks.checkExpression(view, "miSeeImpact");
        String userId = UserSession.instance.getUser().getUserId();
        SharedPreferences sharedPreferences = AppSettings2.userSettings;
        // User settings must be initialised by now, otherwise this throws.
        if (sharedPreferences == null) {
            NullChecks.throwUninitialized("usersettings");
            throw null;
        }
        // Keys carry the user id as a prefix, e.g. "42_magicBagCount". The count defaults to 0.
        int magicBagCount = sharedPreferences.getInt(NullChecks.concat(userId, "_magicBagCount"), 0);
        // Settings are read and null-checked again for the click flag.
        SharedPreferences sharedPreferences2 = AppSettings2.userSettings;
        if (sharedPreferences2 != null) {
            // Hide the impact entry once the user has clicked the prompt.
            view.setVisibility(new Impact(magicBagCount, sharedPreferences2.getBoolean(NullChecks.concat(userId, "_hasClickedOnImpactPrompt"), false)).getHasClickedOnImpactPrompt() ? 8 : 0);
            return;
        }
        NullChecks.throwUninitialized("usersettings");
        throw null;
    }
}
