// Stand-in for the Facebook SDK's FacebookCallback (minified names; a = onError); Facebook internals are not rebuilt here.
package va;

import com.facebook.FacebookException;

public interface l_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void a(FacebookException error);
}
