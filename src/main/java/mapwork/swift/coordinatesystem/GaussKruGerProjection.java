/*
 * A projected coordinate system built natively from a name, a geographic system, a projection
 * name, a parameter array with its count, and a linear unit. It reports PCSTGUASS as its
 * projection type.
 */
package mapwork.swift.coordinatesystem;

//高斯投影参数信息
public class GaussKruGerProjection extends ProjectedCoordinateSystem {
	//构造方法
	public GaussKruGerProjection(String name, GeographicCoordinateSystem gcs, 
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
		// Overrides the base value PCSTUnknown so that callers can tell this projection apart from
		// others.
		return ProjectedCoordinateSystemType.PCSTGUASS;
	}
	
	private static native int initHandle(String name, GeographicCoordinateSystem gcs, 
			String projname,
			ProjectedCoordinateSystemParameter[] parameters, int parametercount,
			LinearUnit linear_unit);
}
