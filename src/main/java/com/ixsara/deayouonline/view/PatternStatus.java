package com.ixsara.deayouonline.view;

/**
 * 手势图案的显示状态
 */
public enum PatternStatus {
	/** 正确（或正在绘制） */
	Correct,
	/** 错误 */
	Wrong
}
