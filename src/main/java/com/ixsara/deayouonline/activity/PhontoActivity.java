/*
 * Shows a camera photo: onCreate binds the layout, gives the capture and upload listeners this
 * activity, and creates the temp_image directory. When request 1 returns OK and photoFile exists,
 * the file is decoded at reduced size into bitmap and displayed. onDestroy recycles that bitmap.
 * Nothing in this class assigns photoFile, so a photo appears only if it was set from outside.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import com.ixsara.xinjinsuo.R;

import java.io.File;

/**********************************************************************
 * 调用系统相机拍照
 ***********************************************************************/
public class PhontoActivity extends LockAwareActivity {
	
	private ImageView imageView;
	private Button cameraButton, uploadButton;
	private Bitmap bitmap;
	File photoFile;
	// sd卡路径
	String tempImagePath = Environment.getExternalStorageDirectory().getPath()
			+ "/temp_image";

	// releaseBitmap方法作用:释放资源
	final void releaseBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			// Clearing the field makes a second call a no-op instead of recycling twice.
			bitmap = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 调用相机拍照
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (photoFile != null && photoFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Keeps one pixel in two per side, so a 4000x3000 photo decodes as 2000x1500, a
				// quarter of the memory.
				options.inSampleSize = 2;
				bitmap = BitmapFactory.decodeFile(photoFile.getPath(),
						options);
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		imageView = (ImageView) findViewById(R.id.iv_image);
		cameraButton = (Button) findViewById(R.id.bt_camera);
		uploadButton = (Button) findViewById(R.id.bt_up);
		// 为拍照，上传设置监听
		cameraButton.setOnClickListener(new PhotoCaptureClickListener(this));
		uploadButton.setOnClickListener(new PhotoUploadClickListener(this));

		File file = new File(tempImagePath);
		if (!file.exists()) {
			// Also creates any missing parent directories.
			file.mkdirs();
		}
	}


	@Override
	protected void onDestroy() {
		releaseBitmap();

		super.onDestroy();
	}

}
