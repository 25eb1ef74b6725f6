/*
 * Downloads a file from a URL given to execute() into a fixed file on external storage, on an
 * AsyncTask worker thread. It shares its state with UpdateChecker: it reads fileSizeKb, cancelled,
 * handler and context, and writes apkFile and progress. While it reads, it sends handler message 1
 * for each chunk and message 2 at end of stream. The cancelled flag is checked after each written
 * chunk. A failed check sets errorMessage, which onPostExecute shows as a toast on the main
 * thread.
 */
package com.ixsara.deayouonline.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Void, String> {

    /**
     * Full path of the download target: the external storage root plus a fixed file name. It is
     * set in download() just before the file is opened.
     */
    private String savePath;
    // 下载失败的提示，在主线程显示
    private String errorMessage;
    /**
     * Shared UpdateChecker whose fields carry the download's inputs, progress and result file
     * between this task and the UI.
     */
    final UpdateChecker updateChecker;

    ApkDownloadTask(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    /**
     * Runs on the worker thread; params[0] must hold the download URL.
     */
    @Override
    protected String doInBackground(String... params) {
        // 下载文件
        return download(params);
    }

    /**
     * 下载apk文件
     */
    protected String download(String... params) {
        // Declared before the try so that the finally block can close whatever was opened.
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 定义url对象获取下载地址
            url = new URL(params[0]);
            // 打开连接，获得HttpURLConnection对象
            conn = (HttpURLConnection) url.openConnection();
            // 请求不压缩的响应
            conn.setRequestProperty("Accept-Encoding", "identity");
            // Asking for identity encoding keeps Content-Length equal to the bytes actually read,
            // which the progress percentage divides by.
            conn.connect();
            // 获得要下载文件长度
            int length = conn.getContentLength();
            // Each of these checks sets errorMessage and returns before any file is created or
            // written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorMessage = "网络连接异常!";
                return null;
            }
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                errorMessage = "SDcard状态错误!";
                return null;
            }
            // fileSizeKb is in kilobytes, and multiplying by 1024L keeps the result in long. For
            // example, 20480 KB needs 20971520 free bytes.
            if (Environment.getExternalStorageDirectory().getFreeSpace() < updateChecker.fileSizeKb * 1024L) {
                errorMessage = "SDcard空间不够!";
                return null;
            }
            savePath = Environment.getExternalStorageDirectory() + "/com.example.appupdate";
            updateChecker.apkFile = new File(savePath);
            // createNewFile runs only when the parent directory was missing; FileOutputStream
            // creates or truncates the file in either case.
            if (!updateChecker.apkFile.getParentFile().exists()) {
                updateChecker.apkFile.getParentFile().mkdirs();// 目录不存在，创建目录
                updateChecker.apkFile.createNewFile();
            }
            // 创建文件输出流
            fos = new FileOutputStream(updateChecker.apkFile);
            // 获得输入流对象
            is = conn.getInputStream();
            // Reads in 1 KB chunks, so the handler gets one progress message per chunk.
            byte buf[] = new byte[1024];
            int readCount = 0;
            do {
                // 读文件,读完返回值：-1
                int readBytes = is.read(buf);
                // Progress is the running total over Content-Length. For example, 1024000 of
                // 2048000 bytes gives 50.
                readCount += readBytes;
                // 下载进度：累计量除以文件总大小
                updateChecker.progress = (int) (((float) readCount / length) * 100);
                // 读取进度,更新进度
                updateChecker.handler.sendEmptyMessage(1);
                // 下载完，跳出
                if (readBytes <= 0) {
                    // read() returns -1 at end of stream, so message 2 follows the last progress
                    // message. If cancelled stops the loop first, message 2 is never sent and the
                    // file keeps only the chunks written so far.
                    updateChecker.handler.sendEmptyMessage(2);
                    // 下载完成
                    break;
                }
                // 写入文件
                fos.write(buf, 0, readBytes);
            } while (!updateChecker.cancelled);
            // 关闭流对象
            fos.close();
            is.close();

        } catch (MalformedURLException e) {
            // Exceptions are only logged, and errorMessage stays null, so no toast is shown.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the streams again on every path, including after an exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every return in download() yields null, so onPostExecute and onDownloadDone receive
        // null.
        return null;
    }

    /**
     * 收听下载完成后事件
     * @param path
     */
    protected void onDownloadDone(String path){

    }

    /**
     * Runs on the main thread after download() ends, so showing the Toast here is allowed.
     */
    @Override
    protected void onPostExecute(String s) {
        if (errorMessage != null) {
            Toast.makeText(updateChecker.context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        onDownloadDone(s);
    }

}
