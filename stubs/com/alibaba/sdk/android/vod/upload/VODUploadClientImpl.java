// Stand-in for the Aliyun VOD upload SDK (not served by any registry). The VOD service is not
// rebuilt; this client uploads each added file by one HTTP POST (multipart/form-data) and reports
// through the callback on the main thread.
// start() takes the waiting files one after the other: onUploadStarted(info), in which the app
// calls setUploadAuthAndAddress; then the POST runs on a background thread, with
// onUploadProgress(info, sent, total) as the file goes out; after a 2xx answer comes
// onUploadProgress(info, total, total) and onUploadSucceed(info), otherwise
// onUploadFailed(info, code, message). A canceled file gets no more callbacks.
// The upload address (VideoAddressModel.UploadAddress from the app's server) is Base64 of the JSON
// {"Endpoint": url, "Bucket": ..., "FileName": ...}, or else a plain http(s) URL used as Endpoint.
// The POST goes to Endpoint with the fields Bucket, FileName, UploadAuth (as the app passed it),
// IsProcess, IsShowWaterMark, Priority (the ones set) and the file as part "file".
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class VODUploadClientImpl implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
    private final OkHttpClient http = new OkHttpClient();
    private VODUploadCallback callback;
    private boolean running;
    // The UploadAuth of the file being uploaded (one at a time), set from onUploadStarted.
    private String uploadAuth;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        if (!running) {
            next();
        }
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        try {
            if (uploadAddress.startsWith("http")) {
                info.setEndpoint(uploadAddress);
            } else {
                JSONObject json = new JSONObject(new String(Base64.decode(uploadAddress, Base64.DEFAULT), "UTF-8"));
                info.setEndpoint(json.optString("Endpoint", null));
                info.setBucket(json.optString("Bucket", null));
                info.setObject(json.optString("FileName", null));
            }
        } catch (Exception e) {
            info.setEndpoint(null);
        }
    }

    @Override
    public List<UploadFileInfo> listFiles() {
        return new ArrayList<UploadFileInfo>(files);
    }

    @Override
    public void cancelFile(int index) {
        files.get(index).setStatus("CANCELED");
    }

    @Override
    public void deleteFile(int index) {
        files.remove(index);
    }

    /** Starts the first waiting file, if any. Runs on the main thread. */
    private void next() {
        running = false;
        for (final UploadFileInfo info : files) {
            if ("INIT".equals(info.getStatus())) {
                running = true;
                info.setStatus("UPLOADING");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled(info)) {
                            return;
                        }
                        callback.onUploadStarted(info);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upload(info);
                            }
                        }, "vod-upload").start();
                    }
                });
                return;
            }
        }
    }

    private boolean canceled(UploadFileInfo info) {
        if ("CANCELED".equals(info.getStatus())) {
            next();
            return true;
        }
        return false;
    }

    private void upload(final UploadFileInfo info) {
        try {
            if (info.getEndpoint() == null) {
                throw new IOException("no upload address");
            }
            final File file = new File(info.getFilePath());
            final long total = file.length();
            RequestBody data = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.get("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return total;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[64 * 1024];
                        long sent = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if ("CANCELED".equals(info.getStatus())) {
                                throw new IOException("canceled");
                            }
                            sink.write(buffer, 0, n);
                            sent += n;
                            if (sent < total) {
                                progress(info, sent, total);
                            }
                        }
                    }
                }
            };
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            field(body, "Bucket", info.getBucket());
            field(body, "FileName", info.getObject());
            field(body, "UploadAuth", uploadAuth);
            VodInfo vod = info.getVodInfo();
            if (vod != null) {
                field(body, "IsProcess", vod.getIsProcess());
                field(body, "IsShowWaterMark", vod.getIsShowWaterMark());
                field(body, "Priority", vod.getPriority());
            }
            body.addFormDataPart("file", file.getName(), data);
            Request request = new Request.Builder().url(info.getEndpoint()).post(body.build()).build();
            try (Response response = http.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    finish(info, null, null, total);
                } else {
                    finish(info, "HTTP" + response.code(), response.body().string(), total);
                }
            }
        } catch (Exception e) {
            // a canceled file ends here too; finish() then only goes on to the next one
            finish(info, "UploadError", String.valueOf(e), 0);
        }
    }

    private void progress(final UploadFileInfo info, final long sent, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!"CANCELED".equals(info.getStatus())) {
                    callback.onUploadProgress(info, sent, total);
                }
            }
        });
    }

    /** Reports the end of an upload on the main thread (code null: success), then goes on. */
    private void finish(final UploadFileInfo info, final String code, final String message, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (canceled(info)) {
                    return;
                }
                if (code == null) {
                    info.setStatus("SUCCESS");
                    callback.onUploadProgress(info, total, total);
                    callback.onUploadSucceed(info);
                } else {
                    info.setStatus("FAILURE");
                    callback.onUploadFailed(info, code, message);
                }
                next();
            }
        });
    }

    private static void field(MultipartBody.Builder body, String name, Object value) {
        if (value != null) {
            body.addFormDataPart(name, String.valueOf(value));
        }
    }
}
