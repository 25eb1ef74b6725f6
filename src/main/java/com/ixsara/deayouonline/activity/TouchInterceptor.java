/*
 * Interface with one method that takes a MotionEvent and returns a boolean decision about it.
 */
package com.ixsara.deayouonline.activity;

import android.view.MotionEvent;

/**
 * 触摸事件拦截器
 */
public interface TouchInterceptor {

	boolean interceptTouch(MotionEvent ev);

}
