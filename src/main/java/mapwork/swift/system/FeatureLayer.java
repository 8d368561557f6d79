/*
 * Extends Layer for feature layers, reading and changing native layer settings through the
 * inherited mNative handle. These settings are the render, the query filter, the label expression,
 * weight and visible scale limits, and one label renderer each for point, line and polygon labels.
 * GetType always reports LTFeature, and native code returns the geometry type as an int code that
 * is mapped onto KGeometryType.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.GeometryDefine;

public class FeatureLayer extends Layer {
	
	/**
	 * Constant result; native code is not consulted.
	 */
	public LayerType GetType()
	{
		return LayerType.LTFeature;
	}

	public GeometryDefine.KGeometryType GetGeometryType()
	{
		// Starting at KGTUnknown means codes outside 1 to 5 stay unknown.
		GeometryDefine.KGeometryType type = GeometryDefine.KGeometryType.KGTUnknown;
		int igeotype = getGeometryType(mNative);
		// Codes are 1 point, 2 polyline, 3 polygon, 4 multipoint and 5 rectangle; for example, 5
		// yields KGTRectangle. Codes 1 to 4 match the ones FeatureDataSetOOG.Clear sends.
		switch (igeotype) {
		case 1:
			type = GeometryDefine.KGeometryType.KGTPoint;
			break;
		case 2:
			type = GeometryDefine.KGeometryType.KGTPolyline;
			break;	
		case 3:
			type = GeometryDefine.KGeometryType.KGTPolygon;
			break;
		case 4:
			type = GeometryDefine.KGeometryType.KGTMultiPoint;
			break;
		case 5:
			type = GeometryDefine.KGeometryType.KGTRectangle;
			break;
		}
		return type;
	}

	public FeatureRender GetRender()
	{
		return getRender(mNative);
	
	}

	public void SetRender(FeatureRender render)
	{
		// The FeatureRender returned by the native setter is dropped here.
		setRender(mNative, render);
	}

	public QueryFilter GetQueryFilter()
	{
		return getQueryFilter(mNative);
	
	}

	public QueryFilter SetQueryFilter(QueryFilter queryfilter)
	{
		// Unlike SetRender, this passes on the QueryFilter that the native setter returns.
		return setQueryFilter(mNative, queryfilter);
	
	}

	public void SetLabelExpression(String expression)
	{
		setLabelExpression(mNative, expression);	
	}

	public String GetLabelExpression()
	{
		return getLabelExpression(mNative);
	
	}

	public void SetLabelWeight(int weight)
	{
		// weight is passed as an int with no range check on the Java side.
		setLabelWeight(mNative, weight);	
	}

	public int GetLabelWeight()
	{
		return getLabelWeight(mNative);
	
	}

	public void SetLabelVisibleScaleMin(double scale)
	{
		// scale goes to native code unchecked; nothing on the Java side keeps the minimum below
		// the maximum.
		setLabelVisibleScaleMin(mNative, scale);	
	}

	public double GetLabelVisibleScaleMin()
	{
		return getLabelVisibleScaleMin(mNative);
	}

	public void SetLabelVisibleScaleMax(double scale)
	{
		setLabelVisibleScaleMax(mNative, scale);	
	}

	public double GetLabelVisibleScaleMax()
	{
		return getLabelVisibleScaleMax(mNative);
	}

	public void SetFeaturePointLabelRender(FeaturePointLabelRender render)
	{
		// Each label kind has its own renderer slot; as in SetRender, the value the native setter
		// returns is dropped.
		setPointLabelRender(mNative, render);
	}

	public void SetFeatureLineLabelRender(FeatureLineLabelRender render)
	{
		setLineLabelRender(mNative, render);	
	}

	public void SetFeaturePolygonLabelRender(FeaturePolygonLabelRender render)
	{
		setPolygonLabelRender(mNative, render);	
	}

	public FeaturePointLabelRender GetFeaturePointLabelRender()
	{
		// When a renderer is returned, its GetType reports FLRTPointLabelRender because that
		// subclass overrides it.
		return getPointLabelRender(mNative);
	}

	public FeatureLineLabelRender GetFeatureLineLabelRender()
	{
		return getLineLabelRender(mNative);
	}

	public FeaturePolygonLabelRender GetFeaturePolygonLabelRender()
	{
		return getPolygonLabelRender(mNative);
	}
	

	private static native FeatureRender setRender(int nPtr, FeatureRender render);
	
	private static native FeatureRender getRender(int nPtr);
	
	private static native QueryFilter setQueryFilter(int nPtr, QueryFilter queryfilter);
	
	private static native QueryFilter getQueryFilter(int nPtr);
	
	private static native int getGeometryType(int nPtr);
	
	private static native void setLabelExpression(int nPtr, String expression);
	
	private static native String getLabelExpression(int nPtr);
	
	private static native void setLabelWeight(int nPtr, int weight);
	
	private static native int getLabelWeight(int nPtr);
	
	private static native void setLabelVisibleScaleMin(int nPtr, double scale);
	
	private static native double getLabelVisibleScaleMin(int nPtr);
	
	private static native void setLabelVisibleScaleMax(int nPtr, double scale);
	
	private static native double getLabelVisibleScaleMax(int nPtr);
	
	private static native FeaturePointLabelRender setPointLabelRender(int nPtr, FeaturePointLabelRender render);
	
	private static native FeatureLineLabelRender setLineLabelRender(int nPtr, FeatureLineLabelRender render);
	
	private static native FeaturePolygonLabelRender setPolygonLabelRender(int nPtr, FeaturePolygonLabelRender render);
	
	private static native FeaturePointLabelRender getPointLabelRender(int nPtr);
	
	private static native FeatureLineLabelRender getLineLabelRender(int nPtr);
	
	private static native FeaturePolygonLabelRender getPolygonLabelRender(int nPtr);
}
