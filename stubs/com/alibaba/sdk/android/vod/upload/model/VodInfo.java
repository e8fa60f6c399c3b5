// Stand-in for the Aliyun VOD upload SDK (not served by any registry): the video's processing
// options. VODUploadClientImpl sends them as form fields of the upload.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private Boolean isProcess;
    private Boolean isShowWaterMark;
    private Integer priority;

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getIsProcess() {
        return isProcess;
    }

    public Boolean getIsShowWaterMark() {
        return isShowWaterMark;
    }

    public Integer getPriority() {
        return priority;
    }
}
