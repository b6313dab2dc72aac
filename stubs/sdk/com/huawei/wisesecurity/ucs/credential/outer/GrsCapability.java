// Stand-in for the Huawei UCS credential kit's GRS address lookup (not served here): the interface
// only.
package com.huawei.wisesecurity.ucs.credential.outer;

public interface GrsCapability {
    String synGetGrsUrl(String serviceName, String key);
}
