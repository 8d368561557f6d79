/*
 * Polygon label renderer whose constructor obtains a new native handle and reports
 * FLRTPolygonLabelRender.
 */
package mapwork.swift.system;

public class FeaturePolygonLabelRender extends FeatureLabelRender{
	
	public FeaturePolygonLabelRender()
	{
		mNative = initPolygonLabelRender();
	}
	
	public FeatureLabelRenderType GetType()
	{
		return FeatureLabelRenderType.FLRTPolygonLabelRender;
	}

	private static native int initPolygonLabelRender();
}
