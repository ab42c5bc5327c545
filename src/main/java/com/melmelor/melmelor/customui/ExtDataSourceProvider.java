/*
 * Serves media bytes to the player from an asset file descriptor by reading the whole asset into
 * memory. getSize loads the bytes on its first call and readAt copies from that array, so getSize
 * must run before any readAt. close releases the descriptor and drops the array.
 */
package com.melmelor.melmelor.customui;

import android.content.res.AssetFileDescriptor;

import com.baidu.cloud.media.player.misc.IMediaDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExtDataSourceProvider implements IMediaDataSource {

    private AssetFileDescriptor mDescriptor;
    private byte[] mMediaBytes;

    public ExtDataSourceProvider(AssetFileDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    /**
     * 音视频 数据读取
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the end returns -1 to signal end of data.
        if (position >= mMediaBytes.length) {
            return -1;
        }

        // Near the end the request is cut to what remains: with 100 bytes, position 90 and size
        // 20, 110 >= 100, so size becomes 10 and 10 bytes are copied.
        if (position + size >= mMediaBytes.length) {
            size = (int) (mMediaBytes.length - position);
            if (size > buffer.length) {
                size = buffer.length;
            }
        }

        System.arraycopy(mMediaBytes, (int)position, buffer, offset, size);
        // Returns the number of bytes actually copied, which is smaller than the request only at
        // the end of the data.
        return size;
    }

    /**
     * 获取 音视频 长度
     */
    @Override
    public long getSize() throws IOException {
        // Returns the descriptor's reported length, not the length of the loaded array.
        long len = mDescriptor.getLength();
        // The null check makes the load happen only once; try-with-resources closes the stream
        // even if reading fails.
        if (mMediaBytes == null) {
            try (InputStream inputStream = mDescriptor.createInputStream()) {
                mMediaBytes = readBytes(inputStream);
            }
        }
        return len;
    }

    @Override
    public void close() throws IOException {
        if (mDescriptor != null) {
            mDescriptor.close();
        }

        // Clearing both fields drops the in-memory copy of the media once the source is closed.
        mDescriptor = null;
        mMediaBytes = null;
    }

    /**
     * 读取输入流的全部字节
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        // Reads in 1024-byte chunks until read returns -1, writing only the len bytes each call
        // filled.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
