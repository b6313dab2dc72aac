// Stand-in for the Facebook SDK's LoginManager result callback; Facebook internals are not rebuilt here.
package sb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

public final class m_2 implements jb.e_2.Callback {
    public final n_2 manager;
    public final va.l_2<o_2> callback;

    public m_2(n_2 manager, va.l_2<o_2> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        // Ignores data, unlike the Facebook SDK, which reads the result from it.
        AccessToken token = n_2.account;
        if (resultCode == Activity.RESULT_OK && token != null) {
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new o_2(token));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
