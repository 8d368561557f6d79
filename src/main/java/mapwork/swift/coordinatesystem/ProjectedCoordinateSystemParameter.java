/*
 * A named numeric projection parameter stored natively. It is built from a name and a value,
 * reports WOTProjectedParameter, and GetValue reads the value back through mNative.
 */
package mapwork.swift.coordinatesystem;

//投影坐标系统投影参数信息
public class ProjectedCoordinateSystemParameter extends WktObject{
	//构造函数
	public ProjectedCoordinateSystemParameter(String name,double v) {
		mNative = initHandle(name,v);
	}
	
	@Override
	//获取地理信息对象类型
	//返回值：类型枚举
	public WktObjectType GetWktObjectType() {
		return WktObjectType.WOTProjectedParameter;
	}
	
	//获取参数值
	//返回值：参数值
	public double GetValue() {
		return getValue(mNative);
	}
	
	private static native int initHandle(String name,double v);
	private static native double getValue(int n);
}
