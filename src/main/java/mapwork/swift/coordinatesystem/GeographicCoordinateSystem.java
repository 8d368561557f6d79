/*
 * A native geographic coordinate system assembled from a datum, a prime meridian and an angular
 * unit. The getters return those parts as objects produced by the native side from the handle in
 * mNative, and GetType reports CRSTGCS.
 */
package mapwork.swift.coordinatesystem;

//地理坐标系统
public class GeographicCoordinateSystem extends CoordinateReferenceSystem {
	//构造函数
	public GeographicCoordinateSystem() {
		mNative = initHandle();
	}

	//构造函数 
	//参数列表：
	//1、name 几何名称
	//2、datum 基准面
	//3、prime_meridian 零度经线
	//4、angular_unit 地理坐标系角度单位
	public GeographicCoordinateSystem(String name, Datum datum,
			PrimeMeridian prime_meridian, AngularUnit angular_unit) {
		// The datum, meridian and unit objects are passed to native code together with the name.
		// Both constructors leave the new handle in the mNative field inherited from WktObject.
		mNative = initHandle1(name,datum,prime_meridian,angular_unit);
	}
	
	@Override
	//坐标参照类型
	//返回值：类型枚举
	public CoordinateReferenceSystemType GetType() {
		// Overrides CRSTUnknown from CoordinateReferenceSystem.
		return CoordinateReferenceSystemType.CRSTGCS;
	}
	
	//获取基准面
	//返回值：基准面
	public Datum GetDatum() {
		return getDatum(mNative);
	}
	
	//获取零度经线信息
	//返回值：零度经线信息
	public PrimeMeridian GetPrimeMeridian() {
		return getPrimeMeridian(mNative);
	}
	
	//获取角度单位
	//返回值：角度单位
	public AngularUnit GetAngularUnit() {
		return getAngularUnit(mNative);
	}
	
	private static native int initHandle();
	private static native int initHandle1(String name, Datum datum, PrimeMeridian prime_meridian, AngularUnit angular_unit);	
	private static native Datum getDatum(int n);
	private static native PrimeMeridian getPrimeMeridian(int n);
	private static native AngularUnit getAngularUnit(int n);
}
