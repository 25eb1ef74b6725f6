package com.ixsara.deayouonline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.WelcomeActivity;
import com.ixsara.xinjinsuo.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): WelcomeActivity, then MainActivity; prints the screen's texts and writes target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity main = follow(start(WelcomeActivity.class), MainActivity.class);
		// the home screen's content from the stand-in: the featured loan and the banners
		await(() -> text(main, R.id.homepage_projectTitle).length() > 0
				&& ((ViewGroup) main.findViewById(R.id.radioGroup)).getChildCount() > 0);
		View screen = main.getWindow().getDecorView();
		System.out.println(texts(screen));
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Measure and lay out at exactly the bitmap's 480x800 so the view tree fills the picture;
		// drawing uses the laid-out bounds.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; the target folder must already exist, or
		// opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
