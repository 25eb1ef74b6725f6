/*
 * A GridView that expands to its full content height and supports rearranging cells by drag. A
 * touch records the start point. During ACTION_MOVE, when a floating drag view exists, the view
 * follows the finger in screen coordinates, and animateReorder slides the cells between the start
 * cell and the cell under the finger one slot each way with TranslateAnimations. On ACTION_UP the
 * floating view is removed, the drop cell is recorded, and HomeGridAdapter is told to show the
 * dragged item again and refresh. Row arithmetic assumes numColumns columns.
 */
package com.ixsara.deayouonline.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.ixsara.deayouonline.adapter.HomeGridAdapter;
import com.ixsara.deayouonline.util.DensityUtil;

public class DragGrid extends GridView {

    private View dragView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;
    /**
     * Cell where the drag began. It is reset to startPosition before each reorder pass.
     */
    public int dragPosition;
    /**
     * Fixed column count used for every row and row-edge calculation in animateReorder.
     */
    private int numColumns = 4;
    int startPosition;
    int dropPosition   ;
    private int itemWidth;
    private int itemHeight;
    private int animPosition;
    public int touchStartX;
    public int touchStartY;
    public int touchLastX;
    public int touchLastY;
    /**
     * Distance from the grabbed point to the floating view's corner, subtracted from raw
     * coordinates so the view stays under the finger.
     */
    private int offsetX;
    private int offsetY;

    private Vibrator vibrator;
    /**
     * When true, moves still move the floating view but trigger no reorder animation.
     */
    boolean moveDisabled =false;
    String lastAnimation;
    private double scaleFactor = 1.2;
    //条目间距的补偿值，用于计算动画位移
    private int densityOffsetX= 15;
    private int densityOffsetY= 15;


    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 移除拖拽的View
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 拖动过程中更新拖拽的View
     *
     * @param x
     * @param y
     */
    private void updateDragView(int x, int y, int rawX,int rawY) {
        if (dragView != null) {
            // 透明度
            dragLayoutParams.alpha = 0.6f;
            // Uses raw screen coordinates because the floating view is placed through
            // WindowManager and not inside this grid.
            dragLayoutParams.x = rawX - offsetX;
            dragLayoutParams.y = rawY - offsetY;
            // 更新鬼影view的位置
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * 停止拖拽重置
     * @param x
     * @param y
     */
    private void onDragStop(int x,int y){
        // The drop cell comes from the release point; pointToPosition gives INVALID_POSITION if
        // the release is outside any cell.
        dropPosition = pointToPosition(x,y);
        HomeGridAdapter home = (HomeGridAdapter)getAdapter();
        home.setDragShown(true);
        home.notifyDataSetChanged();
    }

    /**
     * 移动的动画
     * @param toXDelta 移动的x
     * @param toYDelta 移动的y
     * @return 动画效果实体
     */
    public Animation createMoveAnimation(float toXDelta, float toYDelta) {
        // Deltas are multiples of the cell's own size, so 1.0 moves one full cell width or height.
        TranslateAnimation trans = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
        // setFillAfter keeps each cell drawn at its end position after the 300 ms animation.
        trans.setFillAfter(true);
        trans.setDuration(300);
        return trans;
    }

    /**
     * 开启背后隐藏view的动画
     * @param x
     * @param y
     */
    public void animateReorder(int x, int y) {
        int position = pointToPosition(x, y);
        //将position和dragPosition的值确定好,也包括移动的情况
        if (position > 1 && (position != INVALID_POSITION) && (position != dragPosition)) {
            dropPosition = position;

            // After this step dragPosition equals startPosition, so delta is always dropPosition
            // minus startPosition.
            if (dragPosition != startPosition) {// 移动DragView
                dragPosition = startPosition;
            }
            int delta;

            if (dragPosition != startPosition && dragPosition == dropPosition){
                delta = 0;
            } else {
                delta = dropPosition - dragPosition;
            }

            if (delta != 0) {
                int itemNum = Math.abs(delta);
                if (position != dragPosition) {// 不是初始位置才会有动画效果
                    // Hides the real cell being dragged, leaving only the floating copy visible.
                    ViewGroup dragcustom = (ViewGroup) getChildAt(dragPosition);
                    dragcustom.setVisibility(View.INVISIBLE);
                    itemWidth = dragcustom.getWidth();
                    itemHeight = dragcustom.getHeight();
                    // Gives one slot in units of the cell's width. For example, a 150 px cell with
                    // a 30 px gap gives 1.2.
                    float x_vlaue = (float) densityOffsetX/itemWidth +1;
                    float y_vlaue = (float) densityOffsetY/itemHeight +1;
                    Log.d("x_vlaue","x_vlaue = "+x_vlaue);
                    for (int i = 0; i < itemNum; i++) {
                        float passX = 0;
                        float passY = 0;
                        // Example with 4 columns, dragging from 2 to 5: cell 3 shares row 0 and
                        // shifts left one slot. Cell 4 starts row 1 and moves right 3 slots and up
                        // one row to the end of row 0. Cell 5 shifts left.
                        if (delta > 0) {   //DragView 向右边/下边 移动
                            animPosition = dragPosition + i + 1;
                            if ((dragPosition / numColumns) == (animPosition / numColumns) ) {// 如果在同一行,dragPosition/numColumns向下取整
                                passX = -1 * x_vlaue;
                                passY = 0;
                            } else if (animPosition % numColumns == 0) {// 下一行开始的
                                passX = 3 * x_vlaue;
                                passY = -1 * y_vlaue;
                            } else {
                                passX = -1 * x_vlaue;
                                passY = 0;
                            }
                        } else {   //DragView 向左边/上边 移动
                            // When dragging backward, cells move right one slot. A cell at the end
                            // of a row wraps to the first column of the next row by moving left 3
                            // slots and down one row.
                            animPosition = dragPosition - i - 1;
                            if ((dragPosition / numColumns) == (animPosition / numColumns)){
                                passX = x_vlaue;
                                passY = 0;
                            } else if ((animPosition + 1) % numColumns == 0) {
                                passX = -3 * x_vlaue;
                                passY = 1 * y_vlaue;
                            } else  {
                                passX = x_vlaue;
                                passY = 0;
                            }

                        }

                        ViewGroup dragCustom = (ViewGroup) getChildAt(animPosition);
                        Animation animation = createMoveAnimation(passX, passY);
                        dragCustom.startAnimation(animation);
                        // Keeps the string of the animation on the drop cell in lastAnimation.
                        if (animPosition== dropPosition){
                            lastAnimation = animation.toString();
                        }
                        animation.setAnimationListener(new AnimationEndListener(this));
                    }

                }

            }

        }
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Converts the horizontal gap from dp to pixels using the screen density.
        densityOffsetX = DensityUtil.dip2px(context, densityOffsetX);
    }

    /**
     * 事件传递
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded here because a child may consume ACTION_DOWN before onTouchEvent sees it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = (int) ev.getX();
            touchStartY = (int) ev.getY();
            touchLastX = (int) ev.getX();
            touchLastY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 测量时展开全部高度，显示所有条目
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure all rows. The shift keeps the size
        // within the 30 bits a MeasureSpec leaves beside its mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active floating view and a valid drag cell, touches behave as in a plain
        // GridView.
        if (dragView == null || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        super.onTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) ev.getX();
                touchLastX = (int) ev.getX();
                touchStartY = (int) ev.getY();
                touchLastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                if (!moveDisabled) {
                    animateReorder(x, y);
                }

                final int oldPos = pointToPosition(x,y);
                if (oldPos != INVALID_POSITION) {
                }
                break;
            case MotionEvent.ACTION_UP:
                // The floating view is removed before the adapter refresh reveals the dragged item
                // again.
                removeDragView();
                onDragStop(x, y);
                //允许父级View拦截触摸事件
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }

}
