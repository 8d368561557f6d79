/*
 * Base for label renderers that hold a native handle in mNative; subclasses create the handle and
 * override GetType, while this base reports FLRTUnknown.
 */
package mapwork.swift.system;

public class FeatureLabelRender {
	protected int mNative;

	@Override
	protected void finalize(){
		Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	public void Destory(){
		if(mNative != 0){
			Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}

	public enum FeatureLabelRenderType 
	{
		FLRTUnknown,
		FLRTPointLabelRender,
		FLRTLineLabelRender,
		FLRTPolygonLabelRender
	}
	
	public FeatureLabelRenderType GetType()
	{
		return FeatureLabelRenderType.FLRTUnknown;
	}
}
