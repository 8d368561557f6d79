/*
 * A projected coordinate system built natively in the same way as GaussKruGerProjection, from a
 * name, a geographic system, a projection name, a parameter array with its count, and a linear
 * unit. It reports PCSTUTM as its projection type.
 */
package mapwork.swift.coordinatesystem;

//墨卡托投影参数信息
public class UTMProjection extends ProjectedCoordinateSystem {
	//构造方法
	public UTMProjection(String name, GeographicCoordinateSystem gcs, 
			String projname,
			ProjectedCoordinateSystemParameter[] parameters, int parametercount,
			LinearUnit linear_unit) {
		mNative = initHandle(name, gcs, projname, parameters, parametercount, linear_unit);
	}
	
	@Override
	//获取地图投影类型
	//
	//返回值：类型枚举
	public ProjectedCoordinateSystemType GetProjectedType() {
		return ProjectedCoordinateSystemType.PCSTUTM;
	}
	
	private static native int initHandle(String name, GeographicCoordinateSystem gcs, 
			String projname,
			ProjectedCoordinateSystemParameter[] parameters, int parametercount,
			LinearUnit linear_unit);
}
