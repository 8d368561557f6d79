/*
 * Wraps a native axis-aligned box given by left, top, right and bottom, with optional M and Z
 * ranges. Constructors set the edges and decide whether M and Z exist. Afterwards, edges and
 * ranges change either all at once through Set, SetM and SetZ or one value at a time. Every read,
 * including width and height, is answered by native code through the handle.
 */
package mapwork.swift.geometry;

public class Rectangle extends Geometry {
	
	/**
	 * Starts with left 0, top -1, right -1, bottom 0 and neither M nor Z; Rectangle(false, false)
	 * gives the same box.
	 */
	public Rectangle() {
        mNative = ini(0, -1, -1, 0, 0, 0);
	}
	
	public Rectangle(Boolean hasm, Boolean hasz)
	{
		int ihasm=0,ihasz=0;
		// Unboxing a null Boolean throws NullPointerException before ini runs.
		if(hasm)
			ihasm=1;
		if(hasz)
			ihasz=1;
		mNative = ini(0,-1,-1,0,ihasm,ihasz);
	}
	
	/**
	 * Same as the six-argument constructor with hasm and hasz both false.
	 */
	public Rectangle(double left,double top,double right,double bottom)
	{
		mNative = ini(left,top,right,bottom,0,0);
	}
	
	
	public Rectangle(double left,double top,double right,double bottom,Boolean hasm, Boolean hasz)
    {
		int ihasm=0,ihasz=0;
		if(hasm)
			ihasm=1;
		if(hasz)
			ihasz=1;
        mNative = ini(left,top,right,bottom,ihasm,ihasz);
    }
	
    /**
     * The argument order is left, top, right, bottom, the same as in the constructors, and the
     * values are passed on as given.
     */
    public void Set(double left, double top, double right, double bottom)
    {
        set(mNative, left, top,right,bottom);
    }

	
    /**
     * Sets both M bounds in one call; SetMinM and SetMaxM change one bound each.
     */
    public void SetM(double min, double max)
    {
        setM(mNative, min, max);
    }

	
    /**
     * Works like SetM, but for the Z range.
     */
    public void SetZ(double min, double max)
    {
        setZ(mNative, min, max);
    }
	
    public void SetLeft(double d)
    {
        setLeft(mNative, d);
    }

    public void SetTop(double d)
    {
        setTop(mNative, d);
    }
	
    public void SetRight(double d)
    {
        setRight(mNative, d);
    }
	
    public void SetBottom(double d)
    {
        setBottom(mNative, d);
    }
	
    public void SetMinM(double d)
    {
        setMinM(mNative, d);
    }
	
    public void SetMaxM(double d)
    {
        setMaxM(mNative, d);
    }
	
    public void SetMinZ(double d)
    {
        setMinZ(mNative, d);
    }
	
    public void SetMaxZ(double d)
    {
        setMaxZ(mNative, d);
    }
	
	public double GetLeft()
	{
		return getLeft(mNative);
	}
	
	public double GetTop()
	{
		return getTop(mNative);
	}
	
	public double GetRight()
	{
		return getRight(mNative);
	}
	
	public double GetBottom()
	{
		return getBottom(mNative);
	}
	
	public double GetMinM()
	{
		return getMinM(mNative);
	}
	
	public double GetMaxM()
	{
		return getMaxM(mNative);
	}
	
	public double GetMinZ()
	{
		return getMinZ(mNative);
	}
	
	public double GetMaxZ()
	{
		return getMaxZ(mNative);
	}
	
    /**
     * No width is kept in Java; each call asks native code through the handle.
     */
    public double GetWidth()
    {
        return getWidth(mNative);
    }

    public double GetHeight()
    {
        return getHeight(mNative);
    }	
	
	//native调用
	private static native double getBottom(int handle);
	private static native double getHeight(int handle);
	private static native double getLeft(int handle);
	private static native double getMaxM(int handle);
	private static native double getMaxZ(int handle);
	private static native double getMinM(int handle);
	private static native double getMinZ(int handle);
	private static native double getRight(int handle);
	private static native double getTop(int handle);
	private static native double getWidth(int handle);
	private static native int ini(double left, double top, double right, double bottom, int hasm, int hasz);
	private static native void set(int handle,double left, double top, double right, double bottom);
	private static native void setBottom(int handle,double bottom);
	private static native void setLeft(int handle,double left);
	private static native void setM(int handle,double min, double max);
	private static native void setMaxM(int handle,double m);
	private static native void setMaxZ(int handle,double z);
	private static native void setMinM(int handle,double m);
	private static native void setMinZ(int handle,double z);
	private static native void setRight(int handle,double right);
	private static native void setTop(int handle,double top);
	private static native void setZ(int handle,double min, double max);
}
