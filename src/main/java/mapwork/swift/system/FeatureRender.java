/*
 * Base renderer that loads SwiftJni on class initialization and reports FRTUnknown unless
 * overridden.
 */
package mapwork.swift.system;

public class FeatureRender {
	
	static {
		System.loadLibrary("SwiftJni");
	}

	public enum FeatureRenderType 
	{
		FRTUnknown,
		FRTSimple,
		FRTUnique,
	}

	protected int mNative;
	public FeatureRenderType GetFeatureRenderType()
	{
		return FeatureRenderType.FRTUnknown;
	}
}
