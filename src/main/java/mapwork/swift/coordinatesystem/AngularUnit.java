/*
 * Wraps a native angular unit. Each constructor stores the handle returned by the native side in
 * the inherited mNative, and the getter reads the unit's value through that handle.
 */
package mapwork.swift.coordinatesystem;

//角度单位信息
public class AngularUnit extends WktObject{
	//构造函数
	public AngularUnit() {
		mNative = initHandle();
	}
	
	//构造函数
	//
	//参数列表：
	//1、name 角度单位名称
	//2、radians_per_unit 弧度／每个单位长度
	public AngularUnit(String name, double radians_per_unit) {
		mNative = initHandle1(name, radians_per_unit);
	}
	
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		return WktObjectType.WOTAngularUnit;
	}
	
	//获取度量单位与弧度的关系
	//返回值：弧度／度量单位
	public double GetRadiansPerUnit() {
		// The ratio is read from the native object behind mNative, not kept in a Java field.
		return getRadiansPerUnit(mNative);
	}
	
	private static native int initHandle();
	private static native int initHandle1(String name, double radians_per_unit);	
	private static native double getRadiansPerUnit(int n);
}
