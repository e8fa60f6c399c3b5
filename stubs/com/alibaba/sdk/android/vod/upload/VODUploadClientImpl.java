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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

public class VODUploadClientImpl implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
    private final Map<UploadFileInfo, String> auths = new HashMap<UploadFileInfo, String>();
    private VODUploadCallback callback;
    private boolean running;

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
        auths.put(info, uploadAuth);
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
        auths.remove(files.remove(index));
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
                        final String auth = auths.get(info);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upload(info, auth);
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

    private void upload(final UploadFileInfo info, String auth) {
        HttpURLConnection conn = null;
        try {
            if (info.getEndpoint() == null) {
                throw new IOException("no upload address");
            }
            File file = new File(info.getFilePath());
            String boundary = "----VodUpload" + System.nanoTime();
            VodInfo vod = info.getVodInfo();
            StringBuilder head = new StringBuilder();
            field(head, boundary, "Bucket", info.getBucket());
            field(head, boundary, "FileName", info.getObject());
            field(head, boundary, "UploadAuth", auth);
            if (vod != null) {
                field(head, boundary, "IsProcess", vod.getIsProcess());
                field(head, boundary, "IsShowWaterMark", vod.getIsShowWaterMark());
                field(head, boundary, "Priority", vod.getPriority());
            }
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            byte[] headBytes = head.toString().getBytes("UTF-8");
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
            final long total = file.length();

            conn = (HttpURLConnection) new URL(info.getEndpoint()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(headBytes.length + total + tailBytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(headBytes);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if ("CANCELED".equals(info.getStatus())) {
                        conn.disconnect();
                        finish(info, null, null, 0);
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    if (sent < total) {
                        final long uploaded = sent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!"CANCELED".equals(info.getStatus())) {
                                    callback.onUploadProgress(info, uploaded, total);
                                }
                            }
                        });
                    }
                }
            } finally {
                in.close();
            }
            out.write(tailBytes);
            out.close();
            int code = conn.getResponseCode();
            if (code / 100 == 2) {
                finish(info, null, null, total);
            } else {
                finish(info, "HTTP" + code, read(conn.getErrorStream()), total);
            }
        } catch (Exception e) {
            finish(info, "UploadError", String.valueOf(e), 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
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

    private static void field(StringBuilder body, String boundary, String name, Object value) {
        if (value != null) {
            body.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
                    .append(value).append("\r\n");
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (BufferedSource source = Okio.buffer(Okio.source(in))) {
            return source.readUtf8();
        }
    }
}
