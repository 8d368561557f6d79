/*
 * Wraps a native length unit. The constructor takes a name and a meters-per-unit value, and
 * GetMetersPerUnit reads the ratio back through the handle in mNative.
 */
package mapwork.swift.coordinatesystem;

//长度单位信息
public class LinearUnit extends WktObject {
	//构造函数
	public LinearUnit() {
		mNative = initHandle();
	}
	
	//构造函数
	//
	//参数列表：
	//1、name 长度单位名称
	//2、meters_per_unit 米／每个单位长度
	public LinearUnit(String name, double meters_per_unit) {
		mNative = initHandle1(name, meters_per_unit);
	}
	
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		// Overrides WOTUnknown from WktObject.
		return WktObjectType.WOTLinearUnit;
	}
	
	//获取度量单位与米的关系
	//返回值：米／度量单位
	public double GetMetersPerUnit() {
		return getMetersPerUnit(mNative);
	}
	
	private static native int initHandle();
	private static native int initHandle1(String name, double meters_per_unit);
	private static native double getMetersPerUnit(int n);
}
