/*
 * Holds a four-parameter plane transform (two shifts, one rotation, one scale) as a native object.
 * The constructor creates it, TransForm applies it to a point, and Destory or finalization frees
 * it.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;

public class CoordinateTransForm4 {
	//构造函数
	//
	//参数列表：
	//1、x; //< 平移量
	//2、y; //< 平移量
	//3、r; //< 旋转量
	//4、k; //< 缩放量
	public CoordinateTransForm4(double x,double y,double r,double k) {
		mNative = initHandle(x,y,r,k);
	}
	
	
	@Override
	//对象回收，删除本地对象
	protected void finalize(){
		mapwork.swift.system.Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	//释放资源
	public void Destory(){
		// The zero check means that calling Destory more than once frees the native object only
		// once.
		if (mNative != 0) {
			mapwork.swift.system.Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	//地理要素转换接口
	//
	//参数列表：
	//1、pt 几何数据 非空
	//返回值：转换完成的几何数据
	public Point TransForm(Point pt) {
		return transForm(mNative,pt);
	}
			
	protected int mNative;
	private static native int initHandle(double x,double y,double r,double k);
	private static native Point transForm(int n,Point pt);
}
