// Stand-in for the Huawei location kit's download check (not served here)
package com.huawei.location.lite.common.util.filedownload;

public interface f_2 {
    /** Whether the file is to be downloaded. */
    boolean b(DownLoadFileBean bean);
}
