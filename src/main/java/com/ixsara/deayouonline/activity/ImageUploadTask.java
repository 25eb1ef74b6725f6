/*
 * Uploads one image file to the server as a multipart/form-data POST on a background thread while
 * a horizontal progress dialog shows the percentage sent. onPreExecute builds the dialog and
 * doInBackground delegates to upload. upload writes the form fields, the file part and the closing
 * boundary, then stores the response code and body in fields, and onPostExecute hands off to
 * onUploadFinished. After a type 1 upload the reply becomes the front picture URL and a second
 * task with type 2 is started for activity.reverseFile. After a type 2 upload the reply becomes
 * the reverse picture URL and submitRealname is called, so the two sides go out one after the
 * other.
 */
package com.ixsara.deayouonline.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

class ImageUploadTask extends AsyncTask {

    final RealnameAuthenticationActivity activity;
    private String responseBody;          // 服务器返回的响应
    private ProgressDialog progressDialog = null;        // 上传时的进度条

    /**
     * Connection and streams are fields so the finally block in upload can close whichever of them
     * were opened before an exception.
     */
    HttpURLConnection connection = null;
    DataOutputStream outputStream = null;
    FileInputStream fileInputStream = null;
    Map params;
    File file;
    /**
     * 1 means the front side and leads to the reverse upload, 2 means the reverse side and leads
     * to submission; any other value uploads but does nothing afterwards.
     */
    int uploadType;

    String uploadUrl = RequestSigner.server() + "?upload";        // 上传地址
    /**
     * One boundary per task instance, so the Content-Type header and every part delimiter of a
     * request agree.
     */
    String boundary = UUID.randomUUID().toString();  // 边界标识 随机生成
    String twoHyphens = "--";                            // 前缀
    String lineEnd = "\r\n";                             // 换行
    String contentType = "multipart/form-data";         // 内容类型

    /**
     * Stays 0 if upload throws before getResponseCode, so onUploadFinished then takes no branch.
     */
    int responseCode;

    public ImageUploadTask(RealnameAuthenticationActivity realnameAuthenticationActivity, Map params, File file, int uploadType) {
        this.activity = realnameAuthenticationActivity;
        this.params = params;
        this.file = file;
        this.uploadType = uploadType;
    }

    protected Void upload(Object... values) {
        // The total length is the divisor for the progress percentage; for an empty file the read
        // loop below never runs, so no division happens.
        long length = file.length();
        long sentSize = 0;
        try {
            fileInputStream = new FileInputStream(file);
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            // Chunked streaming sends the body in 64 KB pieces, so the whole request need not be
            // buffered to compute a Content-Length.
            connection.setChunkedStreamingMode(64 * 1024);
            connection.setDoInput(true);
            connection.setDoOutput(true);                    // Allow Outputs
            connection.setUseCaches(false);                  // Don't use a cached copy.
            connection.setConnectTimeout(10 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // Use a multi-part form for POST
            connection.setRequestProperty("Content-Type", contentType + ";boundary=" + boundary);
            // All request properties must be set before this call, because opening the output
            // stream starts the request.
            outputStream = new DataOutputStream(connection.getOutputStream());

            // Form fields
            if (params != null && params.size() > 0) {
                // Each entry becomes its own part: delimiter line, Content-Disposition naming the
                // field, blank line, then the value; keys and values are cast to String, so the
                // map must hold only strings.
                Iterator it = params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = (String) it.next();
                    String value = (String) params.get(key);
                    sb.append(twoHyphens + boundary + "\r\n");
                    sb.append("Content-Disposition: form-data; name=\""
                            + key + "\"" + lineEnd + lineEnd);
                    sb.append(value + lineEnd);
                    String part = sb.toString();
                    outputStream.write(part.getBytes());
                }
            }

            // File part header
            StringBuffer sb = new StringBuffer();
            sb.append(twoHyphens).append(boundary).append(lineEnd);
            // The file part always uses the field name uploadedfile with the file's own name and
            // always declares image/pjpeg, whatever the file holds.
            sb.append("Content-Disposition:form-data;").append(" name=\"uploadedfile\";" + " filename=\"" + file.getName() + "\"" + lineEnd);
            sb.append("Content-Type:image/pjpeg" + lineEnd);
            sb.append(lineEnd);
            String part = sb.toString();
            outputStream.write(part.getBytes());

            // Read file
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 64 * 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead);
                sentSize += bytesRead;
                // sentSize is long, so sentSize * 100 cannot overflow an int before the division.
                publishProgress(new Integer[]{(int) (sentSize * 100 / length)});
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            // CRLF ends the file data, then the boundary wrapped in two hyphens on each side marks
            // the end of the multipart body.
            outputStream.write(lineEnd.getBytes());
            byte[] end_data = (twoHyphens + boundary + twoHyphens + lineEnd).getBytes();
            outputStream.write(end_data);
            outputStream.flush();

            // Response from the server (code and body)
            publishProgress(new Integer[]{100});
            // getResponseCode waits for the reply; getInputStream throws for error status codes,
            // which sends control to the catch.
            responseCode = connection.getResponseCode();
            InputStream is = connection.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            // Bytes are read one at a time and each cast straight to a char, so only single-byte
            // characters come through unchanged.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            responseBody = b.toString();
            is.close();
        } catch (Exception e) {
            // ImageUploadFailedTask runs on the UI thread; upload still returns null, so
            // onPostExecute runs afterwards as well.
            activity.runOnUiThread(new ImageUploadFailedTask(this));
            progressDialog.dismiss();
        } finally {
            // If closing the file stream throws, the output stream close is skipped, but
            // disconnect still runs because it sits outside this try.
            try {
                if (fileInputStream != null) fileInputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    protected void onUploadFinished(Void result) {
        progressDialog.dismiss();
        // Only an HTTP 200 reply continues; any other code, including 0 after an exception, leaves
        // just the dismissed dialog.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (uploadType == 1) {
                activity.positivePicUrl = responseBody;
                // Parameters for the reverse-side upload: field name, key, current user id, code
                // approve and type add.
                Map params = new HashMap();
                params.put("name", "uploadedfile");
                params.put("ixsara_key", "YOUR_IXSARA_KEY");
                params.put("user_id", UserInfoCache.getInstance().getUserId(activity));
                params.put("code", "approve");
                params.put("type", "add");
                // A new task instance is needed because an AsyncTask can execute only once; its
                // onPreExecute shows a fresh dialog.
                new ImageUploadTask(activity, params, activity.reverseFile, 2).execute();
            } else if (uploadType == 2) {
                activity.reversePicUrl = responseBody;
                ToastUtil.show("图片上传成功，正在提交申请...");
                activity.submitRealname();
            }
        }
    }

    /**
     * values[0] is the percentage published by upload, from 0 to 100.
     */
    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return upload(objects);
    }

    @Override
    protected void onPostExecute(Object aVoid) {
        onUploadFinished((Void)aVoid);
    }

    @Override
    protected void onPreExecute() {
        // Built on the UI thread before doInBackground starts, so upload and onUploadFinished can
        // rely on it existing.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在上传...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // The cast holds because upload only publishes Integer[] arrays.
        updateProgress((Integer[]) values);
    }

}
