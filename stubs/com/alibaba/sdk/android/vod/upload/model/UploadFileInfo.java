// Stand-in for the Aliyun VOD upload SDK (not served by any registry): one file of the upload
// list. Endpoint, bucket and object come from the upload address (see VODUploadClientImpl);
// status is INIT, UPLOADING, SUCCESS, FAILURE or CANCELED.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;
    private String endpoint;
    private String bucket;
    private String object;
    private volatile String status = "INIT";

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }

    public String getStatus() {
        return status;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
