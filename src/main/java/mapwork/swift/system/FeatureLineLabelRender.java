/*
 * Line label renderer whose style native code keeps as an int. The constructor and SetStyle turn
 * the enum into 0, 1 or 2, and GetStyle turns it back. The link-same flag crosses the boundary as
 * 1 or 0.
 */
package mapwork.swift.system;

public class FeatureLineLabelRender extends FeatureLabelRender{
	
	public enum FeatureLineLabelRenderStyle 
	{
		FLLRSNormal,
		FLLRSAlong,
		FLLRSCharAlong
	}	
	
	/**
	 * A null style throws NullPointerException at the switch, before any native object is made.
	 */
	public FeatureLineLabelRender(FeatureLineLabelRenderStyle style)
	{
		// FLLRSNormal has no case and keeps this 0; for example, FLLRSAlong becomes 1 and
		// FLLRSCharAlong becomes 2.
		int jstyle = 0;
		switch (style) {
		case FLLRSAlong:
			jstyle = 1;
			break;
		case FLLRSCharAlong:
			jstyle = 2;
			break;
		}
		mNative = initLineLabelRender(jstyle);
	}
	
	public FeatureLabelRenderType GetType()
	{
		return FeatureLabelRenderType.FLRTLineLabelRender;
	}

	public FeatureLineLabelRenderStyle GetStyle()
	{
		// Codes other than 1 or 2 read back as FLLRSNormal.
		FeatureLineLabelRenderStyle style = FeatureLineLabelRenderStyle.FLLRSNormal;
		
		int jstyle = getLineLabelRenderStyle(mNative);
		switch (jstyle) {
		case 1:
			style = FeatureLineLabelRenderStyle.FLLRSAlong;
			break;
		case 2:
			style = FeatureLineLabelRenderStyle.FLLRSCharAlong;
			break;
		}
		
		return style;
	}

	public void SetStyle(FeatureLineLabelRenderStyle style)
	{
		int jstyle = 0;
		switch (style) {
		case FLLRSAlong:
			jstyle = 1;
			break;
		case FLLRSCharAlong:
			jstyle = 2;
			break;
		}
		setLineLabelRenderStyle(mNative, jstyle);
	}

	public Boolean GetLinkSame()
	{
		return 1==getLinkSame(mNative) ? true : false;
	
	}

	public void SetLinkSame(Boolean linksame)
	{
		// linksame is unboxed, so null throws NullPointerException.
		int ib = 0;
		if(linksame)
			ib = 1;
		
		setLinkSame(mNative, ib);
	
	}
	


	private static native int initLineLabelRender(int style);
	
	private static native int getLineLabelRenderStyle(int nPtr);
	
	private static native void setLineLabelRenderStyle(int nPtr, int style);
	
	private static native int getLinkSame(int nPtr);
	
	private static native void setLinkSame(int nPtr, int linksame);
}
