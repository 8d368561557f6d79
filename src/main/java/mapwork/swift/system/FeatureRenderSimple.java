/*
 * Single-paint renderer: the constructor creates a native simple render, and SetPaint and GetPaint
 * exchange one Paint through its handle.
 */
package mapwork.swift.system;

import mapwork.swift.draw2d.Paint;

public class FeatureRenderSimple extends FeatureRender{
	
	public FeatureRenderSimple()
	{
		mNative = initFeatureRenderSimple();
	}

	public FeatureRenderType GetFeatureRenderType()
	{
		return FeatureRenderType.FRTSimple;
	}

	public Paint SetPaint(Paint paint)
	{
		// Returns the Paint that the native setter hands back, not the argument.
		return setPaint(mNative, paint);
	}

	public Paint GetPaint()
	{
		return getPaint(mNative);
	}
	

	private static native int initFeatureRenderSimple();
	
	private static native Paint setPaint(int nPtr, Paint paint);
	
	private static native Paint getPaint(int nPtr);
}
