// Stand-in for the Huawei HMF tasks API (not served here)
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
