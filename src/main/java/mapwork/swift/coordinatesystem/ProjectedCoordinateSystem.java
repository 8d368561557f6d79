/*
 * Base class for projected coordinate systems. It reports CRSTPCS and leaves the projection kind
 * as PCSTUnknown for subclasses to override. It passes forward and inverse projection of a point
 * to native code, together with the units to use. Subclasses set mNative in their constructors;
 * this class never sets it.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;

//投影坐标系统
public class ProjectedCoordinateSystem extends CoordinateReferenceSystem {
	// <summary>
	// 地图投影类型
	// </summary>
	public enum ProjectedCoordinateSystemType{
		PCSTUnknown, //< 未知类型
		PCSTGUASS, //< 高斯投影
		PCSTUTM, //< UTM投影
	}
	
	@Override
	//坐标参照类型
	//返回值：类型枚举
	public CoordinateReferenceSystemType GetType() {
		return CoordinateReferenceSystemType.CRSTPCS;
	}
	
	//地图投影类型
	//返回值：类型枚举
	public ProjectedCoordinateSystemType GetProjectedType() {
		return ProjectedCoordinateSystemType.PCSTUnknown;
	}
	
	//获取长度单位
	//返回值：长度单位
	public LinearUnit GetLinearUnit() {
		// This getter and the one below read from the handle that a subclass constructor stored.
		return getLinearUnit(mNative);
	}
	
	//获取地理坐标系统
	//返回值：投影所基于的地理坐标系统
	 public GeographicCoordinateSystem GetGeographicCoordinateSystem() {
		 return getGeographicCoordinateSystem(mNative);
	 }
	 
	 //投影计算
	 //
	 //参数列表：几何数据 并投影的基准
	 //1、pt 几何数据 非空
	 //2、angular_unit 角度弧度表
	 //3、linear_unit 长度
	 //返回值：计算后的几何数据
	 public Point ProjCal(Point pt, AngularUnit angular_unit, LinearUnit linear_unit) {
		 // The forward projection takes the angular unit before the linear unit, while ProjInvCal
		 // takes them in the reverse order. Arguments must follow each method's own order.
		 return projCal(mNative,pt,angular_unit,linear_unit);
	 }
	 
	 //投影计算逆操作
	 //
	 //参数列表：几何数据 并投影的基准
	 //1、pt 几何数据 非空
	 //2、linear_unit 长度
	 //3、angular_unit 角度弧度表
	 //返回值：计算后的几何数据
    public Point ProjInvCal(Point pt, LinearUnit linear_unit, AngularUnit angular_unit) {
		return projInvCal(mNative,pt,linear_unit, angular_unit);
	 }
	
	private static native LinearUnit getLinearUnit(int n);
	private static native GeographicCoordinateSystem getGeographicCoordinateSystem(int n);
	private static native Point projCal(int n, Point pt, AngularUnit angular_unit, LinearUnit linear_unit);
	private static native Point projInvCal(int n, Point pt, LinearUnit linear_unit, AngularUnit angular_unit);
}
