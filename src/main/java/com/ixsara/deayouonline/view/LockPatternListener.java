package com.ixsara.deayouonline.view;

import java.util.List;

/**
 * 手势密码绘制过程的监听
 */
public interface LockPatternListener {

	/** 开始绘制 */
	public abstract void onPatternStart();

	/** 图案被清除 */
	public abstract void onPatternCleared();

	/** 新增了一个点 */
	public abstract void onPatternCellAdded(List pattern);

	/** 绘制完成 */
	public abstract void onPatternDetected(List pattern);
}
