/*
 * Base class for the natively backed coordinate-system objects. It holds the native handle,
 * exposes the name and the WKT text through it, and can build objects from WKT text. Destory frees
 * the handle early and sets it to zero; finalization releases whatever handle remains.
 */
package mapwork.swift.coordinatesystem;

//地图投影基类信息
public class WktObject {
	// <summary>
	// 地理信息对象类型
	// </summary>
	public enum WktObjectType{
		WOTUnknown ,
		WOTAngularUnit ,
		WOTCoordinateReferenceSystem ,
		WOTDatum,
		WOTLinearUnit,
		WOTPrimeMeridian,
		WOTProjectedParameter,
		WOTSpheroid,
	}
	
	@Override
	//对象回收，删除本地对象
	protected void finalize(){
		mapwork.swift.system.Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	//释放资源
	public void Destory(){
		if (mNative != 0) {
			mapwork.swift.system.Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		// Subclasses override this to report their own type.
		return WktObjectType.WOTUnknown;
	}
	
	//获取地理信息对象名称
	//返回值：类名称
	public String GetName() {
		return getName(mNative);
	}
	
	//输出地理信息对象WKT内容
	//返回值：类的内容
	public String ToWKT() {
		return toWKT(mNative);
	}
	
	//从WKT生成地理信息对象
	//
	//参数列表：
	//1、wkt wkt内容
	//返回值：失败为空
	public static WktObject FromWKT(String wkt) {
		return fromWKT(wkt);
	}
		
	/**
	 * Handle set by each subclass constructor and read by every native call; zero after Destory or
	 * finalize.
	 */
	protected int mNative;
	private static native String getName(int n);
	private static native String toWKT(int n);
	private static native WktObject fromWKT(String wkt);
}
