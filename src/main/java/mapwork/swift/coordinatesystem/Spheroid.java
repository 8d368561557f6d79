/*
 * Wraps a native reference ellipsoid defined by a name, a semimajor axis and an inverse
 * flattening. Other values, such as the semiminor axis and the FirstE2 and SecondE2 values, are
 * read from the native object. ToRightAngle and ToEarth convert a point between geodetic and plane
 * coordinates through the same handle.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;

public class Spheroid extends WktObject {
	//构造函数
	public Spheroid() {
		mNative = initHandle();
	}
	
	//构造参考椭圆信息
	//
	//参数列表：
	//1、name 参数信息名称
	//2、semimajor_axis 基准面半长轴
	//3、inverse_flattening 基准面反扁率
	public Spheroid(String name, double semimajor_axis, double inverse_flattening) {
		// Only the semimajor axis and the inverse flattening reach the native side here, so the
		// semiminor and E2 values come from native code rather than from Java.
		mNative = initHandle1(name, semimajor_axis, inverse_flattening);
	}
		
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		return WktObjectType.WOTSpheroid;
	}
	
	//获取半长轴
	//返回值：半长轴
	public double GetSemimajorAxis() {
		return getSemimajorAxis(mNative);
	}
	
	//获取半短轴
	//返回值：半短轴
	public double GetSemiminorAxis() {
		return getSemiminorAxis(mNative);
	}
	
	//获取反扁率
	//返回值：反扁率
	public double GetInverseFlattening() {
		return getInverseFlattening(mNative);
	}
	
	//获取第一曲率
	//返回值：第一曲率
	public double GetFirstE2() {
		return getFirstE2(mNative);
	}
	
	//获取第二曲率
	//返回值：第二曲率
	public double GetSecondE2() {
		return getSecondE2(mNative);
	}
	
	//大地坐标转换为大地高斯坐标
	//
	//参数列表: 几何数据
	//1、pt 几何数据 非空
	//返回值：转换后的几何数据
	public Point ToRightAngle(Point pt) {
		// Together with ToEarth, this forms a pair of opposite conversions on the same spheroid;
		// both return a new Point produced by native code.
		return toRightAngle(mNative,pt);
	}
	
	//大地高斯坐标转换为大地坐标
	//
	//参数列表: 几何数据
	//1、pt 几何数据 非空
	//返回值：转换后的几何数据
	public Point ToEarth(Point pt) {
		return toEarth(mNative,pt);
	}
			
	private static native int initHandle();
	private static native int initHandle1(String name, double semimajor_axis, double inverse_flattening);
	private static native double getSemimajorAxis(int n);
	private static native double getSemiminorAxis(int n);
	private static native double getInverseFlattening(int n);
	private static native double getFirstE2(int n);
	private static native double getSecondE2(int n);
	private static native Point toRightAngle(int n, Point pt);
	private static native Point toEarth(int n, Point pt);
}
