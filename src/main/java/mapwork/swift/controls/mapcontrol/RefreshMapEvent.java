/*
 * Wraps a native map control handle in an event so that listeners can draw onto that control while
 * it refreshes. Each public draw method passes the stored handle and its own arguments to a static
 * native routine.
 */
package mapwork.swift.controls.mapcontrol;

import java.util.EventObject;

import mapwork.swift.draw2d.Element;
import mapwork.swift.draw2d.Rect;

/**
 * 重绘数据事件
 *
 */
public class RefreshMapEvent extends EventObject {
	
	/**
	 * Handle of the native map control. It is fixed at construction and passed to every native
	 * draw call.
	 */
	final int mNative;
	
	/**
	 * 初始化对象
	 * @param source 事件源
	 * @param nativeMapControl 本地地图控件句柄
	 */
	public RefreshMapEvent(Object source, int nativeMapControl) {
		super(source);
		mNative = nativeMapControl;
	}
	/**
	 * 绘制图元
	 * @param el 要绘制的图元
	 * 
	 */
	public void DrawElement(Element el){
		drawElement(mNative, el);
	}
	private static native void  drawRect(int nativeHandle, Rect rect);
	private static native void  drawElement(int nativeHandle, Element el);
	
	/**
	 * 绘制文字
	 * @param text 文字字符的文字
	 * @param x 文字在控件上的x轴偏移
	 * @param y 文字在控件上的y轴偏移
	 * @param angle 文字的角度
	 */
	public void DrawText(String text, int x, int y, int angle){
		drawText(mNative, text, x, y, angle);
	}
	
	private static native void drawText(int nativeHandle, String text, int x, int y, int angle);
}
