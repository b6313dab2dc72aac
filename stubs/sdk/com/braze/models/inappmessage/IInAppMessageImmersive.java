// Stand-in for the Braze SDK (marketing is not rebuilt here)
package com.braze.models.inappmessage;

import java.util.List;

public interface IInAppMessageImmersive extends IInAppMessage {
    List<Object> getMessageButtons();
}
