/*
 * Helpers for files: formatting a byte count for display, turning a picked Uri into a file-system
 * path through the document providers and the media DATA column, and copying a stream into a file.
 */
package com.melmelor.melmelor.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具：大小显示、Uri 转路径、保存下载的文件
 */
public class FileUtils {

    //例如 1536 -> "1.5 KB"
    public static String readableFileSize(long size) {
        if (size <= 0) return "0 B";
        final String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The power of 1024 comes from the log ratio and is capped at TB. For example, 1536 gives
        // 1.058, so group 1, and 1536/1024 = 1.5 shows as "1.5 KB"; 1023 stays at "1,023 B".
        int digitGroups = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    //选择文件返回的 Uri 转成本地路径
    public static String getPath(Context context, Uri uri) {
        // Document Uris are resolved by their authority. Plain content Uris query the DATA column
        // directly, file Uris give their path, and any other Uri returns null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a path, made of the external storage root
                    // plus the part after the colon; other volumes give null.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // Ids prefixed "raw:" already carry the path; any other id is parsed as a
                    // number, so a non-numeric id throws.
                    if (docId.startsWith("raw:")) return docId.substring(4);
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                case "com.android.providers.media.documents":
                    Uri mediaUri = null;
                    if ("image".equals(split[0])) mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    else if ("video".equals(split[0])) mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    else if ("audio".equals(split[0])) mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    else mediaUri = MediaStore.Files.getContentUri("external");
                    // The part after the colon is the row id in the chosen collection.
                    return getDataColumn(context, mediaUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        // try-with-resources skips closing a null resource, so a null cursor falls through to
        // return null without error.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        }
        return null;
    }

    //把输入流保存为 dirPath/fileName，返回绝对路径
    public static String saveFile(String dirPath, InputStream in, String fileName) throws IOException {
        File dir = new File(dirPath);
        // FileOutputStream replaces any existing file of that name, and the given input stream is
        // closed together with the output.
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = input.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return file.getAbsolutePath();
    }
}
