/*
 * Collects pairs of matching 3D points in a native object and derives a seven-parameter transform
 * from them. Add is called once per pair, Produce returns the resulting CoordinateTransForm7, and
 * Reset calls the native reset on the same handle.
 */
package mapwork.swift.coordinatesystem;

public class CoordinateTransform7Factory {
	//七参数产生类构造函数
	public CoordinateTransform7Factory() {
		mNative = initHandle();
	}
	
	@Override
	//对象回收，删除本地对象
	protected void finalize(){
		mapwork.swift.system.Object.ReleaseNative(mNative);
		mNative = 0;
	}
	
	//释放资源
	public void Destory(){
		if (mNative != 0) {
			mapwork.swift.system.Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	//重置内容
	public void Reset() {
		reset(mNative);
	}
	
	//添加匹配点
	//
	//参数列表：
	//1、x1 匹配点坐标
	//2、y1 匹配点坐标
	//3、z1 匹配点坐标
	//4、x2 匹配点坐标
	//5、y2 匹配点坐标
	//6、z2 匹配点坐标
	public void Add(double x1, double y1, double z1, double x2, double y2, double z2) {
		// The first three values are one point and the last three are its match; each call passes
		// exactly one pair to the native side.
		add(mNative, x1, y1, z1, x2, y2, z2);
	}
	
	//产生参数对象
	//
	//返回值：参数对象
	public CoordinateTransForm7 Produce() {
		// The returned transform is built by native code and is a separate object from this
		// factory.
		return produce(mNative);
	}
		
	protected int mNative;
	private static native int initHandle();
	private static native void add(int n, double x1, double y1, double z1, double x2, double y2, double z2);
	private static native void reset(int n);
	private static native CoordinateTransForm7 produce(int n);
}
