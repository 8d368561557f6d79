/*
 * Wraps a native datum that combines a name with a reference spheroid. The constructors keep the
 * native handle in mNative, and GetSpheroid returns a spheroid object built by the native side.
 */
package mapwork.swift.coordinatesystem;

//基准面信息 
public class Datum extends WktObject {
	//构造函数
	public Datum() {
		mNative = initHandle();
	}
	
	//构造函数
	//
	//参数列表：
	//1、name 基面名称
	//2、spheroid 参考椭圆体的信息
	public Datum(String name, Spheroid spheroid) {
		mNative = initHandle1(name, spheroid);
	}
	
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		return WktObjectType.WOTDatum;
	}
	
	//获取参考椭圆体信息
	//返回值：参考椭圆体信息
	public Spheroid GetSpheroid() {
		return getSpheroid(mNative);
	}
	
	private static native int initHandle();
	private static native int initHandle1(String name, Spheroid spheroid);
	private static native Spheroid getSpheroid(int n);
}
