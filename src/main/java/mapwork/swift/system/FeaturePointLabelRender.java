/*
 * Point label renderer whose constructor creates its native object and stores the handle in the
 * inherited mNative.
 */
package mapwork.swift.system;

public class FeaturePointLabelRender extends FeatureLabelRender{

	public FeaturePointLabelRender()
	{
		mNative = initPointLabelRender();
	}
	
	public FeatureLabelRenderType GetType()
	{
		return FeatureLabelRenderType.FLRTPointLabelRender;
	}

	private static native int initPointLabelRender();
}
