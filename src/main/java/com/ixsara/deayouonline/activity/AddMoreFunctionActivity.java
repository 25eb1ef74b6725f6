/*
 * Lets the user move function icons between the user grid and the other grid with a fly-in
 * animation. Clicking a cell snapshots it into a bitmap ImageView, appends the clicked item to the
 * opposite adapter with that adapter's last cell blanked, and 50 ms later posts a fly runnable.
 * animateMove places a view on a full-screen overlay in the window's decor view and runs a 300 ms
 * translate whose listener receives the overlay, the moving view and the grid. onItemClick ignores
 * clicks while isAnimating is true. The hardware back key sets result code 123.
 */
package com.ixsara.deayouonline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.adapter.HomeGridAdapter;
import com.ixsara.deayouonline.adapter.OtherGridAdapter;
import com.ixsara.deayouonline.model.TypedItem;
import com.ixsara.deayouonline.util.AppInitializer;
import com.ixsara.deayouonline.view.DragGrid;
import com.ixsara.deayouonline.view.OtherGridView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

/**
 * 编辑我的功能活动
 */
public class AddMoreFunctionActivity extends LockAwareActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 用户项目
     */
    private ArrayList userItems = new ArrayList();
    /**
     * 其他项目
     */
    private ArrayList otherItems = new ArrayList();
    /**
     * 用户图标视图
     */
    DragGrid dragGrid;
    /**
     * 其他图标视图
     */
    OtherGridView otherGrid;
    /**
     * 用户图标适配器
     */
    HomeGridAdapter userAdapter;
    /**
     * 其他图标适配器
     */
    OtherGridAdapter otherAdapter;
    /**
     * 是否有图标飞入
     */
    boolean isAnimating = false;

    /**
     * Adds the view to the overlay, then positions it with LinearLayout margins, since the overlay
     * is a LinearLayout filling the decor view. Window coordinates {120, 480} give leftMargin 120
     * and topMargin 480.
     */
    private View addViewAt(ViewGroup container, View view, int[] startLocation) {
        int x = startLocation[0];
        int y = startLocation[1];
        container.addView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Clears any stale drawing cache, renders a fresh one, and copies it with createBitmap so the
     * bitmap outlives the cache, which is released when caching is turned off.
     */
    private ImageView createDragImage(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * TranslateAnimation takes fromX, toX, fromY, toY, so x runs from startLocation[0] to
     * endLocation[0] and y from startLocation[1] to endLocation[1].
     */
    final void animateMove(View view, int[] startLocation, int[] endLocation,
                           GridView parent) {
        // 获取图标初始位置
        int[] initLocation = new int[2];
        // The view's window position is read before it is added to the overlay and is used as its
        // margins there.
        view.getLocationInWindow(initLocation);
        ViewGroup moveViewGroup = createOverlayLayout();
        View imageView = addViewAt(moveViewGroup, view, initLocation);
        // 创建平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        translateAnimation.setDuration(300);
        // 设置动画集合
        AnimationSet set = new AnimationSet(true);
        // With fillAfter false the view does not stay at the end point once the animation
        // finishes.
        set.setFillAfter(false);
        set.addAnimation(translateAnimation);
        imageView.startAnimation(set);
        // 设置动画监听器
        set.setAnimationListener(new MoreFunctionAnimationListener(this,
                moveViewGroup, imageView, parent));

    }

    private void initViews() {
        findViewById(R.id.addmorefunction_back).setOnClickListener(this);
        dragGrid = (DragGrid) findViewById(R.id.userGridView);
        otherGrid = (OtherGridView) findViewById(R.id.otherGridView);
    }

    /**
     * Uses dragGrid and otherGrid, so it must run after initViews. Each adapter keeps the list
     * loaded by AppInitializer. OtherGridAdapter also receives otherGrid so it can show or hide
     * the grid itself on add and remove.
     */
    private void initData() {
        userItems = AppInitializer.loadUserItems(this);
        otherItems = AppInitializer.loadOtherItems(this);
        userAdapter = new HomeGridAdapter(this, userItems);
        otherAdapter = new OtherGridAdapter(this, otherItems, otherGrid);
        dragGrid.setAdapter(userAdapter);
        otherGrid.setAdapter(otherAdapter);
        otherGrid.setOnItemClickListener(this);
        dragGrid.setOnItemClickListener(this);
        if (this.otherItems.size() > 0)
            this.otherGrid.setVisibility(View.VISIBLE);
        else
            this.otherGrid.setVisibility(View.GONE);
    }

    /**
     * Every call adds a new match-parent LinearLayout to the decor view, which draws above the
     * content.
     */
    private ViewGroup createOverlayLayout() {
        ViewGroup rootLayout = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLayout = new LinearLayout(this);
        moveLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(moveLayout);
        return moveLayout;
    }

    @Override
    public void onBackPressed() {
        // Only the hardware back key sets 123; the on-screen back button reaches finish() through
        // onClick without setting a result.
        setResult(123);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addmorefunction_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_function);
        this.initViews();
        this.initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (isAnimating)
            return;
        switch (parent.getId()) {
            case R.id.userGridView:
                // The first two cells of the user grid cannot be moved.
                if (position == 0 || position == 1)
                    return;
                ImageView dragImage = createDragImage(view);
                if (dragImage != null) {
                    TextView textview = (TextView) view
                            .findViewById(R.id.gridView_item_title);
                    // 获取图标标题在窗口中的位置
                    int[] endLocation = new int[2];
                    // The title's window position becomes the end point handed to the fly
                    // runnable.
                    textview.getLocationInWindow(endLocation);
                    TypedItem item = ((HomeGridAdapter) parent.getAdapter())
                            .getItemAt(position);
                    // The item is appended at the end, so blanking the last cell keeps the new
                    // item's cell empty until showAddItem is turned back on.
                    otherAdapter.setShowAddItem(false);
                    otherAdapter.addItem(item);
                    // new Handler() binds to the current (UI) thread's looper, so the runnable
                    // runs there 50 ms later.
                    new Handler().postDelayed(new ItemFlyAnimation(this, dragImage, endLocation, position), 50);
                }
                break;
            case R.id.otherGridView:
                // Same flow in the other direction, with no fixed cells in the other grid.
                ImageView dragImage2 = createDragImage(view);
                if (dragImage2 != null) {
                    TextView textview = (TextView) view
                            .findViewById(R.id.gridView_item_title);
                    // 获取图标标题在窗口中的位置
                    int[] endLocation = new int[2];
                    textview.getLocationInWindow(endLocation);
                    TypedItem item = ((OtherGridAdapter) parent.getAdapter())
                            .getItemAt(position);
                    userAdapter.setShowAddItem(false);
                    userAdapter.addItem(item);
                    new Handler().postDelayed(new OtherItemFlyAnimation(this, dragImage2, endLocation, position), 50);
                }
                break;
        }
    }
}
