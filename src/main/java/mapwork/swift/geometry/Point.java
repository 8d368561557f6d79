/*
 * A single coordinate held in a native object whose handle sits in the inherited mNative.
 * Constructors pick the starting x and y and whether M and Z exist. Getters and setters go through
 * the handle, and distance queries pass the other geometry as a whole object to native code.
 */
package mapwork.swift.geometry;

public class Point extends Geometry {
	
	/**
	 * Starts at x 0, y 0 with neither M nor Z.
	 */
	public Point(){
		mNative = ini(0,0,0,0);
	}
	
	public Point(Boolean hasm, Boolean hasz)
    {
		int ihasm=0,ihasz=0;
		// Unboxing makes a null hasm or hasz throw NullPointerException.
		if(hasm)
			ihasm=1;
		if(hasz)
			ihasz=1;
		mNative=ini(0,0,ihasm,ihasz);
    }
	
	public Point(double x, double y)
    {
	    mNative=ini(x,y,0,0);
    }
	
	public Point(double x, double y,Boolean hasm, Boolean hasz)
    {
        int ihasm=0,ihasz=0;
        if(hasm)
            ihasm=1;
        if(hasz)
            ihasz=1;
		mNative=ini(x,y,ihasm,ihasz);
    }
	
    public void Set(double x, double y)
    {
        set(mNative, x, y);
    }

    public void SetM(double m)
    {
        setM(mNative, m);
    }
	
    public void SetZ(double z)
    {
        setZ(mNative, z);
    }
	
	public double GetX()
	{
		return getX(mNative);
	}
	
	public double GetY()
	{
		return getY(mNative);
	}
	
	public double GetM()
	{
		return getM(mNative);
	}
	
	public double GetZ()
	{
		return getZ(mNative);
	}
    
    public double GetDist(Geometry geo) {
        return getPointMinDist(mNative, geo);
    }
	
    public Point GetNearestPoint(Geometry geo) {
        return getPointMinDistPoint(mNative, geo);
    }
	
    public Boolean OnVector(Vector v) {
        // Vector holds no native handle, so its start and stop coordinates are passed as four
        // doubles; only a native result of 1 counts as lying on the vector.
        return 1 == onVector(mNative, v.GetStartX(),
				v.GetStartY(), v.GetStopX(), v.GetStopY()) ? true
				: false;
    }

	private static native double getM(int handle);
	private static native double getPointMinDist(int handle, Geometry geo);
	private static native Point getPointMinDistPoint(int handle, Geometry geo);
	private static native double getX(int handle);
	private static native double getY(int handle);
	private static native double getZ(int handle);
	private static native int ini(double x, double y, int hasm, int hasz);
	private static native int onVector(int handle, double startx, double starty,
			double stopx, double stopy);
	private static native void set(int handle, double x, double y);
	private static native void setM(int handle, double m);
	private static native void setZ(int handle, double z);	
}
