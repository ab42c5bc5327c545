package com.melmelor.melmelor.utils;

import android.text.TextUtils;

import com.melmelor.melmelor.net.NetClient;

/**
 * 由存储的文件 key 拼出地址：图片、缩略图、视频、视频封面和文档。
 * Files sit in the object storage bucket, served under ResourceHOST; a missing key gives "".
 */
public class ResourceURLUtils {

    private static final String BUCKET_URL = NetClient.ResourceHOST + "/v1/" + BosUtils.BUCKET + "/";

    public static String getImgUrl(String mark) {
        return TextUtils.isEmpty(mark) ? "" : BUCKET_URL + mark;
    }

    //缩略图
    public static String getImgUrlScale(String mark) {
        return TextUtils.isEmpty(mark) ? "" : getImgUrl(mark) + "?x-bce-process=image/resize,m_lfit,w_300";
    }

    public static String getVideoUrl(String mark) {
        return TextUtils.isEmpty(mark) ? "" : BUCKET_URL + mark;
    }

    //视频封面（第一秒的画面）
    public static String getVideoImgUrl(String mark) {
        return TextUtils.isEmpty(mark) ? "" : getVideoUrl(mark) + "?x-bce-process=video/snapshot,t_1000,f_png";
    }

    //文档 (文件id), 与 NetClient.getDocFile 同一个地址
    public static String getDocUrl(String id) {
        return NetClient.HOST + "/api/v1/oss/file/protect/link/doc/?id=" + android.net.Uri.encode(id);
    }
}
