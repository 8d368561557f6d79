/*
 * Wraps a native prime meridian that holds a name and a longitude. GetLongitude reads the value
 * back through the handle in mNative, and the type query reports WOTPrimeMeridian.
 */
package mapwork.swift.coordinatesystem;

//零度经线信息
public class PrimeMeridian extends WktObject {
	//构造函数
	public PrimeMeridian() {
		mNative = initHandle();
	}

	//构造函数 
	//
	//参数列表：
	//1、name 经线名称
	//2、longitude 经度
	public PrimeMeridian(String name, double longitude) {
		mNative = initHandle1(name, longitude);
	}
	
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		return WktObjectType.WOTPrimeMeridian;
	}
	
	//获取经度
	//返回值：经度
	public double GetLongitude() {
		return getLongitude(mNative);
	}
	
	private static native int initHandle();
	private static native int initHandle1(String name, double longitude);
	private static native double getLongitude(int n);
}
