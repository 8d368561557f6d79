/*
 * Holds a seven-parameter transform as a native object. The constructor passes three shifts, three
 * rotations and a scale to the native side, the getters read them back in that order, and
 * TransForm maps a point through the transform. Destory frees the native object early; otherwise
 * finalization frees it.
 */
package mapwork.swift.coordinatesystem;

import mapwork.swift.geometry.Point;

public class CoordinateTransForm7 {
	//构造函数
	//
	//参数列表：
	//1、x;  //< 平移量
	//2、y;  //< 平移量
	//3、z;  //< 平移量
	//4、rx; //< 旋转量
	//5、ry; //< 旋转量
	//6、rz; //< 旋转量
	//7、k;  //< 缩放量
	public CoordinateTransForm7(double x,double y,double z,double rx,double ry,double rz,double k) {
		mNative = initHandle(x,y,z,rx,ry,rz,k);
	}
	
	//获取七参数_0（x平移量）
	//返回值：参数_0
	public double GetX() {
		return getX(mNative);
	}
	
	//获取七参数_1（y平移量）
	//返回值：参数_1
	public double GetY() {
		return getY(mNative);
	}
	
	//获取七参数_2（z平移量）
	//返回值：参数_2
	public double GetZ() {
		return getZ(mNative);
	}
	
	//获取七参数_3（x旋转量）
	//返回值：参数_3
	public double GetRX() {
		return getRX(mNative);
	}
	
	//获取七参数_4（y旋转量）
	//返回值：参数_4
	public double GetRY() {
		return getRY(mNative);
	}
	
	//获取七参数_5（z旋转量）
	//返回值：参数_5
	public double GetRZ() {
		return getRZ(mNative);
	}
	
	//获取七参数_6（缩放量）
	//返回值：参数_6
	public double GetK() {
		return getK(mNative);
	}
	
	
	@Override
	//对象回收，删除本地对象
	protected void finalize(){
		mapwork.swift.system.Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	//释放资源
	public void Destory(){
		// Setting mNative to zero after the release stops a second Destory from releasing the same
		// handle again.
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
		// Uses the same handle that the getters read, so after Destory this call receives a zero
		// handle.
		return transForm(mNative,pt);
	}
			
	/**
	 * Native handle for the transform; zero once released by Destory or finalize.
	 */
	protected int mNative;
	private static native int initHandle(double x,double y,double z,double rx,double ry,double rz,double k);
	private static native double getX(int n);
	private static native double getY(int n);
	private static native double getZ(int n);
	private static native double getRX(int n);
	private static native double getRY(int n);
	private static native double getRZ(int n);
	private static native double getK(int n);
	private static native Point transForm(int n,Point pt);
}
