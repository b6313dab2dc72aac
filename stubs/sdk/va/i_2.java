// Stand-in for the Facebook SDK's CallbackManager (minified name); Facebook internals are not rebuilt here.
package va;

import android.content.Intent;

public interface i_2 {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
