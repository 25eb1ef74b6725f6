/*
 * Draws the view's content description as white, centered, anti-aliased 12sp text on top of the
 * normally drawn image.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 只有图片的按钮（返回、刷新、立即体验……）：在图片上写出它的说明文字（contentDescription）
 */
public class LabeledImageView extends ImageView {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabeledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The 12sp size is converted to pixels once, using the display metrics at construction.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				12, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline is (height - descent - ascent) / 2, which centers the text vertically
		// because ascent is negative. For example, height 100, ascent -11 and descent 3 give 54.
		// Each instance needs a content description, since toString is called on it.
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				(getHeight() - paint.descent() - paint.ascent()) / 2, paint);
	}
}
