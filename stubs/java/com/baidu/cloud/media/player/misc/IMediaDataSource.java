/*
 * Stand-in for the data-source interface of Baidu's cloud media player SDK
 * (com.baidu.cloud.media.player.misc.IMediaDataSource), which is not served here.
 * Only the members the app implements (customui.ExtDataSourceProvider).
 */
package com.baidu.cloud.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
