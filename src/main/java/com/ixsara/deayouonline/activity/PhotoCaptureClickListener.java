/*
 * After calling clearUnlockShowing, launches the system camera to write a photo into temp.jpg
 * under the activity's temp image path. The result comes back to the activity with request code 1.
 * Without mounted external storage, only a toast is shown.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class PhotoCaptureClickListener implements View.OnClickListener {
	final PhontoActivity activity;

	PhotoCaptureClickListener(PhontoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.clearUnlockShowing();

		// 判断SD卡是否已挂载
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			activity.photoFile = new File(activity.tempImagePath, "temp.jpg"); // 临时照片

			// Any earlier temp.jpg is deleted first so the camera writes to a newly created empty
			// file.
			activity.photoFile.delete();
			if (!activity.photoFile.exists()) {
				try {
					activity.photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(activity, "照片创建失败!", Toast.LENGTH_LONG).show();
					// If the file cannot be created, the camera is not launched.
					return;
				}
			}
			// 开启系统相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 1);
		} else {
			Toast.makeText(activity, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	}
}
