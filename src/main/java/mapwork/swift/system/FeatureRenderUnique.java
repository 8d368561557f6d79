/*
 * Renderer tied to one field, which is named when the native object is created. One paint is set
 * or read without a key, and further paints are addressed either by an int position or by a Data
 * value. GetData and GetIndex convert between a position and its Data value.
 */
package mapwork.swift.system;

import mapwork.swift.draw2d.Paint;
import mapwork.swift.system.data.Data;

public class FeatureRenderUnique extends FeatureRender{
	
	/**
	 * fieldName is fixed at construction; GetFieldName reads it and there is no setter.
	 */
	public FeatureRenderUnique(String fieldName)
	{
		mNative = initFeatureRenderUnique(fieldName);
	}
	
	public FeatureRenderType GetFeatureRenderType()
	{
		return FeatureRenderType.FRTUnique;
	}

	public String GetFieldName()
	{
		return getFieldName(mNative);
	}

	public Paint SetPaint(Paint paint)
	{
		// The SetPaint overloads choose a slot by no key, an int index or a Data value; each
		// returns the Paint that native code gives back.
		return setPaint(mNative, paint);
	}

	public Paint GetPaint()
	{
		return getPaint(mNative);
	}

	public Paint SetPaint(int index, Paint paint)
	{
		return setPaintByIndex(mNative, index, paint);
	}

	public Paint SetPaint(Data data, Paint paint)
	{
		return setPaintByData(mNative, data, paint);		
	}

	public Paint GetPaint(int index)
	{
		return getPaintByIndex(mNative, index);	
	}

	public Paint GetPaint(Data data)
	{
		return setPaintByData(mNative, data);
	}

	public Data GetData(int index)
	{
		return getData(mNative, index);
	}

	public void DeletePaint(int index)
	{
		deletePaintByIndex(mNative, index);
	}

	public void DeletePaint(Data data)
	{
		deletePaintByData(mNative, data);		
	}

	public int GetIndex(Data data)
	{
		// Converts a Data key into the position used by the int overloads of SetPaint, GetPaint
		// and DeletePaint.
		return getIndex(mNative, data);		
	}
	

	private static native int initFeatureRenderUnique(String fieldName);
	
	private static native String getFieldName(int nPtr);
	
	private static native Paint setPaint(int nPtr, Paint paint);
	
	private static native Paint getPaint(int nPtr);
	
	private static native Paint setPaintByIndex(int nPtr, int index, Paint paint);
	
	private static native Paint setPaintByData(int nPtr, Data data, Paint paint);
	
	private static native Paint setPaintByData(int nPtr, Data data);
	
	private static native Paint getPaintByIndex(int nPtr, int index);
	
	private static native Data getData(int nPtr, int index);
	
	private static native void deletePaintByIndex(int nPtr, int index);
	
	private static native void deletePaintByData(int nPtr, Data data);
	
	private static native int getIndex(int nPtr, Data data);
}
