/*
 * Draws a 3x3 dot grid and records the dots a finger passes over as an ordered pattern. Touch
 * events fill the pattern list and the drawn grid through hitCell and addCell, reporting start,
 * each added dot, completion and clearing to the listener with copies of the list. onDraw renders
 * the dots, joining lines and a line trailing to the finger. A finished pattern stays on screen
 * until the next touch-down or clearPattern, and setDisplayMode recolours it as correct or wrong.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 九宫格手势密码视图：手指划过的点连成图案，通过LockPatternListener回调
 */
public class LockPatternView extends View {

	/**
	 * 九宫格中的一个点，每个位置只有一个实例
	 */
	public static final class Cell {
		/**
		 * One shared instance per grid position, so cells can be compared by identity; of throws
		 * ArrayIndexOutOfBoundsException outside 0..2.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}
		private final int row, column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int row() {
			return row;
		}

		public int column() {
			return column;
		}
	}

	private static final int COLOR_NORMAL = 0xFFCCCCCC;
	private static final int COLOR_CORRECT = 0xFF2F9BE8;
	private static final int COLOR_WRONG = 0xFFFF3B30;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * Mirrors pattern for quick lookup: true for each dot already selected, which hitCell skips
	 * and onDraw fills.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private LockPatternListener listener;
	private PatternStatus displayMode = PatternStatus.Correct;
	private boolean inputEnabled = true;
	private boolean inProgress;
	/**
	 * Last finger position, used to draw the line from the last dot to the finger while a pattern
	 * is in progress.
	 */
	private float touchX = -1, touchY = -1;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(LockPatternListener listener) {
		this.listener = listener;
	}

	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	/** 设置图案的显示状态（正确/错误），错误时图案变红 */
	public void setDisplayMode(PatternStatus displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/** 清除图案 */
	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				drawn[i][j] = false;
			}
		}
		displayMode = PatternStatus.Correct;
		inProgress = false;
		invalidate();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		// Example: width 300 with no padding gives cells 100 wide, so column 1 is centred at 150.
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	private float radius() {
		// Hit and outline radius is 30% of the smaller cell side; with 100-pixel cells, a touch
		// within 30 pixels of a centre hits.
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	/** 找到手指所在的点，没有或已选过返回null */
	private Cell hitCell(float x, float y) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column), dy = y - centerY(row);
				if (!drawn[row][column]
						&& dx * dx + dy * dy <= radius() * radius()) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (!pattern.isEmpty()) {
			// 跨过中间点时把中间点也加进来
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row, dColumn = cell.column - last.column;
			// Only jumps of two rows and/or two columns pass, such as (0,0) to (2,2) adding (1,1)
			// or (0,0) to (0,2) adding (0,1); a knight move like (0,0) to (2,1) adds nothing.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				int row = last.row + dRow / 2, column = last.column + dColumn / 2;
				if (!drawn[row][column]) {
					drawn[row][column] = true;
					pattern.add(Cell.of(row, column));
				}
			}
		}
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (listener != null) {
			// The listener gets a copy, so it can keep the list while later touches change this
			// one.
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false without consuming while input is disabled, so no gesture can start.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every touch-down wipes the previous pattern, even a wrong one still on show.
			clearPattern();
			Cell first = hitCell(x, y);
			if (first != null) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(first);
			} else if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Cell cell = hitCell(x, y);
			if (cell != null) {
				// A gesture that began between dots starts the pattern on the first dot it
				// reaches.
				if (!inProgress) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_UP:
			// An empty pattern reports nothing on lift; a non-empty one stays drawn after being
			// reported.
			if (!pattern.isEmpty()) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		}
		touchX = x;
		touchY = y;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = displayMode == PatternStatus.Wrong ? COLOR_WRONG
				: COLOR_CORRECT;
		float radius = radius();
		paint.setStrokeWidth(radius / 6);
		// 连线
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row),
					centerX(b.column), centerY(b.row), paint);
		}
		// Only during a gesture does a line follow the finger from the last dot.
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX,
					touchY, paint);
		}
		// 九个点
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(drawn[row][column] ? color : COLOR_NORMAL);
				canvas.drawCircle(centerX(column), centerY(row), radius, paint);
				if (drawn[row][column]) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(column), centerY(row),
							radius / 3, paint);
				}
			}
		}
		paint.setStyle(Paint.Style.STROKE);
	}
}
