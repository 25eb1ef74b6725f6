/*
 * Uploads the activity's photoFile to the server as one multipart form-data POST on a background
 * thread, showing a horizontal progress dialog. onPreExecute builds the dialog, doInBackground
 * streams the file and publishes percentages, onProgressUpdate moves the bar, and onPostExecute
 * dismisses it. Any error, including a reply code other than 200, only sets the failed flag, which
 * onPostExecute turns into a failure toast.
 */
package com.ixsara.deayouonline.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.ToastUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class PhotoUploadTask extends AsyncTask {
	private ProgressDialog progressDialog = null;
	final PhontoActivity activity;
	PhotoUploadTask(PhontoActivity activity) {
		this.activity = activity;
		// The file size is taken when the task is built and is the denominator for every progress
		// percentage; a missing file gives 0.
		totalBytes = activity.photoFile == null ? 0 : activity.photoFile.length();
	}

	HttpURLConnection connection = null;
	DataOutputStream outputStream = null;
	DataInputStream inputStream = null;
	String uploadUrl = RequestSigner.server() + "test/upload.php";

	String lineEnd = "\r\n";
	String twoHyphens = "--";
	String boundary = "*****";
	long totalBytes;
	long uploadedBytes = 0;
	int bytesRead, bytesAvailable, bufferSize;
	boolean failed = false;
	protected Void uploadFile(Object... objects) {

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(activity.photoFile);

			URL url = new URL(uploadUrl);
			// The chunked streaming set below sends the body in 256 KB chunks as it is written,
			// rather than holding the whole file in memory first.
			connection = (HttpURLConnection) url.openConnection();

			// Allow Inputs & Outputs
			connection.setChunkedStreamingMode(1024 * 256);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);

			// Enable POST method
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			outputStream = new DataOutputStream(connection.getOutputStream());
			// The body is one part: the boundary line, a Content-Disposition header naming the
			// field "uploadedfile" with the file's full path as filename, a blank line, then the
			// raw bytes.
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			outputStream
					.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
							+ activity.photoFile.getPath()
							+ "\""
							+ lineEnd);
			outputStream.writeBytes(lineEnd);

			// Each read asks for at most 256 KB of what available() reports; once nothing remains,
			// a zero-length read returns 0 and ends the loop, so an empty file writes no bytes.
			bytesAvailable = fileInputStream.available();
			bufferSize = Math.min(bytesAvailable, 1024 * 256);
			byte[] buffer = new byte[bufferSize];

			// Read file
			bytesRead = fileInputStream.read(buffer, 0, bufferSize);

			while (bytesRead > 0) {
				outputStream.write(buffer, 0, bytesRead);
				uploadedBytes += bytesRead;
				// The percentage is the number of bytes sent so far times 100 over totalBytes; for
				// example, a 512 KB file reports 50 after the first 256 KB chunk and 100 after the
				// second.
				publishProgress(new Integer[]{(int) (uploadedBytes * 100 / totalBytes)});
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, 1024 * 256);
				bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			}
			outputStream.writeBytes(lineEnd);
			// The closing boundary adds two hyphens after the boundary, giving "--*****--", which
			// ends the multipart body.
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens
					+ lineEnd);

			publishProgress(new Integer[]{100});

			// Reading the response code waits for the server's reply; any reply code other than
			// 200 becomes an exception, so it is reported like a network error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(connection.getResponseMessage());
			}
		} catch (Exception ex) {
			// Every failure, including a null photoFile rejected by FileInputStream, lands here;
			// the error itself is discarded and only the flag is kept.
			failed = true;
		} finally {
			try {
				if (fileInputStream != null) fileInputStream.close();
				if (outputStream != null) outputStream.close();
			} catch (IOException ignored) {}
			if (connection != null) connection.disconnect();
		}
		return null;
	}

	/**
	 * This runs on the UI thread after the upload; a failure in dismiss is ignored so that the
	 * failure toast still shows.
	 */
	protected void dismissProgress(Void result) {
		try {
			progressDialog.dismiss();
		} catch (Exception ignored) {}
		if (failed) {
			ToastUtil.show("图片上传失败");
		}
	}

	protected void updateProgress(Integer... progress) {
		progressDialog.setProgress(progress[0]);
	}
	@Override
	protected Object doInBackground(Object... objects) {
		return uploadFile(objects);
	}

	@Override
	protected void onPostExecute(Object o) {
		dismissProgress((Void)o);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在上传...");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] objects) {
		// The cast holds because each publishProgress call passes an Integer[] as the varargs
		// array itself.
		updateProgress((Integer[])objects);
	}
}
