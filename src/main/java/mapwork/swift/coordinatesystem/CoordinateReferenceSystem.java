/*
 * Base type for coordinate reference systems. It reports its WKT object type and a
 * reference-system kind; here the kind is always CRSTUnknown, and subclasses override it.
 */
package mapwork.swift.coordinatesystem;

//坐标参照系统信息
public class CoordinateReferenceSystem extends WktObject {
	// <summary>
	// 坐标参照类型
	// </summary>
	public enum CoordinateReferenceSystemType{
		CRSTUnknown, //< 未知类型
		CRSTGCS, //< 地理坐标系
		CRSTPCS, //< 投影坐标系
	}
	
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		return WktObjectType.WOTCoordinateReferenceSystem;
	}
	
	//坐标参照类型
	//返回值：类型枚举
	public CoordinateReferenceSystemType GetType() {
		return CoordinateReferenceSystemType.CRSTUnknown;
	}
}
