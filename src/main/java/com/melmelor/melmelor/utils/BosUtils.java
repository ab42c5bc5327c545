/*
 * Uploads local files to the object storage bucket, with one background thread per call. Each call
 * creates a Task and returns it at once. The thread fetches temporary credentials from the server,
 * builds a client, uploads, reports through the Task's CompleteListener and shuts the client down.
 * The listener lookup waits until setCompleteListener has run, so callers may attach the listener
 * after the call returns; every callback arrives on the upload thread.
 */
package com.melmelor.melmelor.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmelor.melmelor.bean.BaseFileBean;
import com.melmelor.melmelor.net.NetClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 百度对象存储(BOS)上传：先从服务端取 STS 临时凭证，再用 BCE SDK 上传，
 * 每次上传是一个 Task，完成后回调它的 CompleteListener（在上传线程上回调）。
 * type：1 视频，2 图片，3 文件
 */
public class BosUtils {

    public static final String BUCKET = "melmelor";
    private static final String ENDPOINT = System.getProperty("melmelor.server", "https://bj.bcebos.com");
    private static final String TAG = "BosUtils";

    /**
     * volatile so that the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile BosUtils bosUtils;

    public static BosUtils getInstance() {
        if (bosUtils == null) {
            synchronized (BosUtils.class) {
                if (bosUtils == null) {
                    bosUtils = new BosUtils();
                }
            }
        }
        return bosUtils;
    }

    //上传单个文件，完成时回调 onComplete(文件key, 本地路径, 文件名, 大小)，过程中回调 onCompleteRate
    public Task putObject(String path, int type) {
        Task task = new Task();
        new Thread(() -> {
            BosClient client = null;
            try {
                // client() runs a blocking request, so it is called only on this thread; every
                // upload gets its own credentials.
                client = client();
                File file = new File(path);
                String key = key(type, path);
                PutObjectRequest request = new PutObjectRequest(BUCKET, key, file);
                request.setProgressCallback(new BosProgressCallback<Object>() {
                    @Override
                    public void onProgress(long currentSize, long totalSize, Object data) {
                        // Each progress event blocks until a listener is set, so early progress is
                        // delayed, not lost.
                        task.listener().onCompleteRate(currentSize, totalSize);
                    }
                });
                client.putObject(request);
                task.listener().onComplete(key, path, file.getName(), file.length());
            } catch (Exception e) {
                // Any exception, including a failed credentials request, is only logged with the
                // path, and the listener then gets no call.
                Log.e(TAG, "上传失败 " + path, e);
            } finally {
                if (client != null) client.shutdown();
            }
        }, "BosUtils-upload").start();
        return task;
    }

    //上传多张图片，全部完成后回调一次 onMultipleComplete
    public Task putMultipleObject(List<LocalMedia> medias, int type) {
        Task task = new Task();
        new Thread(() -> {
            BosClient client = null;
            try {
                client = client();
                ArrayList<BaseFileBean> fileBeans = new ArrayList<>();
                // Files upload one after another with one client; an exception stops the loop, and
                // files already sent stay in the bucket with no callback.
                for (LocalMedia media : medias) {
                    String path = media.getRealPath();
                    String key = key(type, path);
                    client.putObject(BUCKET, key, new File(path));
                    BaseFileBean fileBean = new BaseFileBean();
                    fileBean.setFileKey(key);
                    fileBean.setFilePath(path);
                    fileBeans.add(fileBean);
                }
                // Called once, after every file is sent, with the key and local path of each file
                // in input order.
                task.listener().onMultipleComplete(fileBeans);
            } catch (Exception e) {
                Log.e(TAG, "上传失败", e);
            } finally {
                if (client != null) client.shutdown();
            }
        }, "BosUtils-upload").start();
        return task;
    }

    //用服务端发的 STS 临时凭证建客户端
    private BosClient client() throws IOException {
        // execute() is synchronous; the response's "data" object must hold accessKeyId,
        // secretAccessKey and sessionToken.
        String body = NetClient.getNetInstance().getCredentials().execute().body().string();
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        BosClientConfiguration config = new BosClientConfiguration();
        config.setCredentials(new DefaultBceSessionCredentials(data.getString("accessKeyId"),
                data.getString("secretAccessKey"), data.getString("sessionToken")));
        config.setEndpoint(ENDPOINT);
        config.setPathStyleAccessEnable(true);
        return new BosClient(config);
    }

    //例如 image/3f2a....jpg
    private static String key(int type, String path) {
        // Type 1 maps to video, 2 to image and any other value to file. The suffix is kept only
        // when the last dot comes after the last slash: "/sdcard/pic.jpg" with type 2 gives image/
        // plus 32 hex characters plus ".jpg", while "/sdcard/a.b/photo" gets no suffix.
        String dir = type == 1 ? "video" : type == 2 ? "image" : "file";
        int dot = path.lastIndexOf('.');
        String suffix = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return dir + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /**
     * 一次上传。监听可以在 putObject 返回后再设置，回调会等它设置好。
     */
    public static class Task {
        private CompleteListener listener;

        public synchronized void setCompleteListener(CompleteListener listener) {
            this.listener = listener;
            notifyAll();
        }

        private synchronized CompleteListener listener() {
            // A loop rather than a single wait, so a spurious wakeup checks the field again.
            while (listener == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and an empty listener is returned, so the
                    // upload thread finishes without calling anyone.
                    Thread.currentThread().interrupt();
                    return new CompleteListener() {
                    };
                }
            }
            return listener;
        }
    }

    /**
     * Every method has an empty body, so a caller overrides only the callbacks it needs.
     */
    public abstract static class CompleteListener {
        public void onComplete(String fileKey, String filePath, String fileName, long fileSize) {
        }

        public void onCompleteRate(long current, long total) {
        }

        public void onMultipleComplete(ArrayList<BaseFileBean> fileBeans) {
        }
    }
}
