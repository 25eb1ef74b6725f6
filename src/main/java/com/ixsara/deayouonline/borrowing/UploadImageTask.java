/*
 * Uploads one image file to the server's upload URL as a multipart/form-data POST on a background
 * thread, showing a horizontal progress dialog over the owning SettingFragment. upload writes the
 * form fields, the file section and the closing boundary while publishing percentages, then stores
 * the raw response body in owner.avatarUrl. handleResult refreshes the avatar and the user info
 * when that string is non-empty, then closes the dialog. The streams and the connection are
 * fields, so the finally block can close whatever was opened.
 */
package com.ixsara.deayouonline.borrowing;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.StringUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

class UploadImageTask extends AsyncTask<Object, Integer, Void> {
    final SettingFragment owner;
    private ProgressDialog progressDialog = null;
    HttpURLConnection connection = null;
    DataOutputStream outputStream = null;
    FileInputStream fileStream = null;

    String uploadUrl = RequestSigner.server() + "?upload";
    /**
     * A random UUID serves as the boundary, which makes a clash with text inside the file's bytes
     * unlikely.
     */
    String boundary = UUID.randomUUID().toString();
    String twoHyphens = "--";
    String lineEnd = "\r\n";
    String contentType = "multipart/form-data";

    Map params;
    File file;

    int type;

    public UploadImageTask(SettingFragment owner, Map map, File file, int type) {
        this.owner = owner;
        this.params = map;
        this.file = file;
        this.type = type;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.getActivity());
        progressDialog.setMessage("正在上传...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected Void doInBackground(Object... params) {
        // The varargs passed to execute are ignored. All inputs come from the fields set in the
        // constructor.
        return upload(params);
    }

    protected Void upload(Object... params) {
        long processedBytes = 0;
        long totalBytes = file.length();
        try {
            fileStream = new FileInputStream(file);
            URL url = new URL(uploadUrl);
            System.setProperty("http.keepAlive", "false");
            connection = (HttpURLConnection) url.openConnection();
            // Chunked streaming sends the body as it is written instead of buffering all of it
            // first, so each progress step follows bytes handed to the connection.
            connection.setChunkedStreamingMode(64 * 1024);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            connection.setRequestProperty("Content-Type", contentType + ";boundary=" + this.boundary);
            outputStream = new DataOutputStream(connection.getOutputStream());

            outputStream = new DataOutputStream(connection.getOutputStream());

            // plain form fields, one multipart section each
            if (this.params != null && this.params.size() > 0) {


                Iterator it = this.params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = (String) it.next();
                    // Each value is cast to String. Any other type throws ClassCastException,
                    // which reaches the catch below just like a network error.
                    String value = (String) this.params.get(key);

                    sb.append(this.twoHyphens).append(this.boundary).append(this.lineEnd);
                    sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(lineEnd).append(lineEnd);
                    sb.append(value).append(lineEnd);

                    String fieldData = sb.toString();
                    outputStream.write(fieldData.getBytes());

                }
            }

            // header of the file section
            StringBuffer sb = new StringBuffer();
            sb.append(this.twoHyphens).append(this.boundary).append(this.lineEnd);
            sb.append("Content-Disposition:form-data; name=\"uploadedfile\"" + "; " + "filename=\"" + file.getName() + "\"" + this.lineEnd);
            sb.append("Content-Type:image/pjpeg" + this.lineEnd);
            sb.append(this.lineEnd);

            String fileParams = sb.toString();
            this.outputStream.write(fileParams.getBytes());

            // Each pass reads at most 64 KiB, limited by what available reports. An empty file
            // gives a zero-length buffer, so the first read returns 0 and the loop never runs, and
            // a totalBytes of zero is never divided by.
            int bufferSize = Math.min(fileStream.available(), 64 * 1024);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead);
                processedBytes += bytesRead;
                // For a 153,600-byte file, the first 65,536-byte chunk gives 65536*100/153600 =
                // 42, so the dialog shows 42 percent.
                this.publishProgress((int) (processedBytes * 100 / totalBytes));
                bufferSize = Math.min(fileStream.available(), 64 * 1024);
                bytesRead = fileStream.read(buffer, 0, bufferSize);
            }

            // closing boundary
            outputStream.write(lineEnd.getBytes());
            // The final boundary carries two trailing hyphens, which mark the end of the multipart
            // body.
            byte[] endData = (this.twoHyphens + this.boundary + this.twoHyphens + this.lineEnd).getBytes();
            outputStream.write(endData);
            outputStream.flush();

            InputStream responseStream = connection.getInputStream();
            StringBuffer result = new StringBuffer();
            int rc = -1;
            while ((rc = responseStream.read()) != -1) {
                // Each byte becomes one char, so the body is reproduced exactly only when it is
                // single-byte text.
                result.append((char) rc);
            }

            this.owner.avatarUrl = result.toString();

            this.publishProgress(100);
            responseStream.close();

        } catch (Exception e) {
            // Any failure, from opening the file to reading the response, posts the failure toast
            // to the UI thread and leaves avatarUrl as it was.
            this.owner.activity.runOnUiThread(new UploadFailedToast(this));
            this.progressDialog.dismiss();
        } finally {
            try {
                if (fileStream != null) fileStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    protected void handleResult(Void aVoid) {
        // A non-empty avatarUrl, set by upload, is the only sign of success. It triggers the
        // avatar update and a user-info reload.
        if (!StringUtils.isEmpty(owner.avatarUrl)) {
            owner.updateAvatar();
            owner.loadUserInfo(false);
        }

        progressDialog.dismiss();
    }

    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
    }
}
