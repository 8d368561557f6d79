/*
 * Wraps a native set of points addressed by an int index. Each method forwards the handle
 * inherited from Geometry, plus the index and coordinates, to a static native call. The
 * constructor must run first, because it creates the handle that every other method uses.
 */
package mapwork.swift.geometry;

public class MultiPoint extends Geometry {
	
	/**
	 * Each Boolean is unboxed, so a null argument throws NullPointerException before the native
	 * object exists; true becomes 1 and false becomes 0 for ini.
	 */
	public MultiPoint(Boolean hasm, Boolean hasz) {
        int ihasm = 0, ihasz = 0;
        if (hasm)
            ihasm = 1;
        if (hasz)
            ihasz = 1;
        mNative = ini(ihasm, ihasz);
	}
	
    /**
     * Takes only x and y; M and Z for the new point are given afterwards through SetM and SetZ
     * with its index.
     */
    public void AddPoint(double x, double y)
    {
        addPoint(mNative, x, y);
    }

    public void DeletePoint(int point)
    {
        deletePoint(mNative, point);
    }

    public void Set(int point, double x, double y)
    {
        set(mNative, point, x, y);
    }

    public void SetM(int point, double m)
    {
        setM(mNative, point, m);
    }
	
    public void SetZ(int point, double z)
    {
        setZ(mNative, point, z);
    }
	
	public double GetX(int point)
	{
		return getX(mNative, point);
	}
	
	public double GetY(int point)
	{
		return getY(mNative, point);
	}
	
	public double GetM(int point)
	{
		return getM(mNative, point);
	}
	
	public double GetZ(int point)
	{
		return getZ(mNative, point);
	}
	
	/**
	 * Count of points held natively, useful for bounding the index passed to the other methods.
	 */
	public int GetPointCount()
	{
		return getPointCount(mNative);
	}	   

	private static native void addPoint(int handle, double x, double y);
	private static native void deletePoint(int handle, int point);
	private static native double getM(int handle, int point);
	private static native int getPointCount(int handle);
	private static native double getX(int handle, int point);
	private static native double getY(int handle, int point);
	private static native double getZ(int handle, int point);
	private static native int ini(int hasm, int hasz);
	private static native void set(int handle, int point, double x, double y);
	private static native void setM(int handle, int point, double m);
	private static native void setZ(int handle, int point, double z);
}
