// Stand-in for the Braze SDK (marketing is not rebuilt here)
package com.braze.models.inappmessage;

public interface IInAppMessage {
}
