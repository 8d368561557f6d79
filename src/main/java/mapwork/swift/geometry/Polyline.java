/*
 * Wraps a native polyline of one or more segments, each a run of points addressed by segment and
 * point index. It has the same editing calls as Polygon plus a length query. Its static
 * initializer loads the SwiftJni library, and any native method called while that library is not
 * yet loaded throws UnsatisfiedLinkError.
 */
package mapwork.swift.geometry;

public class Polyline extends Geometry {

    /**
     * Runs once when the class is first initialized, before either constructor creates a handle.
     */
    static 
    { 
      System.loadLibrary("SwiftJni");
    }
	
	/**
	 * Starts empty with neither M nor Z, the same as Polyline(false, false).
	 */
	public Polyline() {
        mNative = ini(0, 0);
	}
	
	public Polyline(Boolean hasm, Boolean hasz)
	{
		int ihasm=0,ihasz=0;
		// A null Boolean throws NullPointerException on unboxing.
		if(hasm)
			ihasm=1;
		if(hasz)
			ihasz=1;
		mNative = ini(ihasm,ihasz);
	}	
	
    /**
     * Adds the point at the end of the given segment; use InsertPoint to place it at a given
     * position.
     */
    public void AddPoint(int segment, double x, double y)
    {
        addPoint(mNative, segment, x,y);
    }
    
    public void InsertPoint(int segment, int point, double x, double y)
    {
        insertPoint(mNative, segment, point, x, y);
    }
    
    public void Set(int segment, int point, double x, double y)
    {
        set(mNative, segment, point, x,y);
    }

    public void SetM(int segment, int point, double m)
    {
        setM(mNative, segment, point,m);
    }
    
    public void SetZ(int segment, int point, double z)
    {
        setZ(mNative, segment, point,z);
    }
	
    public double GetX(int segment, int point)
    {
    	return getX(mNative, segment, point);
    }

    public double GetY(int segment, int point)
    {
    	return getY(mNative, segment, point);
    }

    public double GetM(int segment, int point)
    {
    	return getM(mNative, segment, point);
    }

    public double GetZ(int segment, int point)
    {
    	return getZ(mNative, segment, point);
    }	
    
    public void DeletePoint(int segment, int point)
    {
        deletePoint(mNative, segment, point);
    }
    
    public void DeleteSegment(int segment)
    {
        deleteSegment(mNative, segment);
    }
	
    public int GetSegmentCount()
    {
    	return getSegmentCount(mNative);
    }

    public int GetPointCount(int segment)
    {
    	return getPointCount(mNative, segment);
    }

    /**
     * Only the handle is passed, so the length is taken for the whole polyline rather than for one
     * segment.
     */
    public double GetLength()
    {
    	return getLength(mNative);
    }
    
  //几何节点操作
    private static native void addPoint(int handle,int segment, double x, double y);
    private static native void deletePoint(int handle,int segment, int point);
    private static native void deleteSegment(int handle,int segment);
    private static native double getLength(int handle);
    private static native double getM(int handle,int segment, int point);
    private static native int getPointCount(int handle,int segment);
    private static native int getSegmentCount(int handle);
    private static native double getX(int handle,int segment, int point);
    private static native double getY(int handle,int segment, int point);
    private static native double getZ(int handle,int segment, int point);
    private static native int ini(int hasm, int hasz);
    private static native void insertPoint(int handle,int segment, int point, double x, double y);
    private static native void set(int handle,int segment, int point, double x, double y);
    private static native void setM(int handle,int segment, int point, double m);
    private static native double setZ(int handle,int segment, int point, double z);
}
