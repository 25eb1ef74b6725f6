package com.ixsara.deayouonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): WelcomeActivity, then MainActivity; prints the screen's texts and writes target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		final WelcomeActivity welcome = start(WelcomeActivity.class);
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(welcome)) != null);
		MainActivity main = start(MainActivity.class, next[0]);
		Thread.sleep(500);
		await(() -> true);
		View screen = main.getWindow().getDecorView();
		System.out.println(texts(screen));
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
