/*
 * Draws a grey ring, an orange arc running clockwise from the top for the progress percentage, and
 * the percentage text in the middle; setProgress redraws.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比（投资进度）
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float ringWidth = center / 8;
		// Half the stroke falls on each side of the radius, so subtracting half the ring width
		// keeps the ring inside the view: a 100-px view gives center 50, ring 6.25, radius 46.875.
		float radius = center - ringWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(center, center, radius, paint);
		paint.setColor(0xFFFF6600);
		oval.set(center - radius, center - radius, center + radius, center
				+ radius);
		// Starts at -90 degrees (12 o'clock); progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(center / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifting the baseline by half of descent plus ascent centres the text vertically.
		canvas.drawText(progress + "%", center,
				center - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
