// Stand-in for the Aliyun VOD upload SDK (not served by any registry): the upload client as the
// app holds it. See VODUploadClientImpl.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

public interface VODUploadClient {
    void init(VODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    List<UploadFileInfo> listFiles();

    void cancelFile(int index);

    void deleteFile(int index);
}
