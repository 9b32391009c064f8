package com.zallalin.slimming.version.download;

import java.io.File;

/**
 * DownloadHelper 的下载回调，path 为下载地址
 */
public interface DownloadListener {

    void start(String path);

    void pause(String path);

    /**
     * @param progress   已下载字节数
     * @param maxProgres 文件总字节数
     * @param larger     本次下载接着之前留下的部分继续
     * @param size       本次回调新写入的字节数
     */
    void progress(long progress, long maxProgres, boolean larger, String path, long size);

    /**
     * 同时下载数已满，排队等待
     */
    void wait(String path);

    void complete(String path, File file);

    void error(String path, String msg);

    void delete(String path);
}
