/*
 * Wraps a native polygon made of rings, each called a segment here, whose points are addressed by
 * a segment index and a point index. Constructors create the handle with the M and Z flags.
 * Editing methods add, insert, set or delete points through that handle, and the measuring and
 * overlay methods hand the handle plus another geometry to native code. Intersection here returns
 * a Polygon, while the static Geometry.Intersection returns a GeometryCollection for any pair of
 * geometries.
 */
package mapwork.swift.geometry;

public class Polygon extends Geometry {
	
	/**
	 * Same result as Polygon(false, false), with no M and no Z.
	 */
	public Polygon() {
        mNative = ini(0, 0);
	}
	
	public Polygon(Boolean hasm, Boolean hasz) {
        int ihasm = 0, ihasz = 0;
        // Unboxing a null Boolean throws NullPointerException here.
        if (hasm) {
            ihasm = 1;
        }
        if (hasz) {
            ihasz = 1;        	
        }
        mNative = ini(ihasm, ihasz);
	}

    /**
     * Adds the point at the end of the given segment; InsertPoint places it at a chosen position
     * instead.
     */
    public void AddPoint(int segment, double x, double y)
    {
        addPoint(mNative, segment, x, y);
    }
    
    /**
     * The point argument gives the position in the segment where the new x and y go.
     */
    public void InsertPoint(int segment, int point, double x, double y)
    {
        insertPoint(mNative, segment, point, x, y);
    }
    
    public void Set(int segment, int point, double x, double y)
    {
        set(mNative, segment, point, x, y);
    }

    public void SetM(int segment, int point, double m)
    {
        setM(mNative, segment, point, m);
    }
    
    public void SetZ(int segment, int point, double z)
    {
        setZ(mNative, segment, point, z);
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
	
    /**
     * Pair this with GetPointCount(segment) to walk every point, segment by segment.
     */
    public int GetSegmentCount()
    {
    	return getSegmentCount(mNative);
    }

    public int GetPointCount(int segment)
    {
    	return getPointCount(mNative, segment);
    }
	
    public double Area() {
        return area(mNative);
    }
	
    /**
     * Acts on one segment at a time, so each ring of a multi-ring polygon needs its own call.
     */
    public void ClockWise(int segment) {
        clockwise(mNative, segment);
    }
	
    public Polygon Intersection(Polygon polygon) {
        return intersection(mNative, polygon);
    }
	
    /**
     * The result is a GeometryCollection, which lets one cut yield more than one piece.
     */
    public GeometryCollection CutByPolyline(Polyline polyline) {
        return cutByPolyline(mNative, polyline);
    }

	//native呼叫
	private static native void addPoint(int handle, int segment, double x, double y);
	private static native double area(int handle);
	private static native void clockwise(int handle, int segment);
	private static native GeometryCollection cutByPolyline(int handle, Polyline polyline);
	private static native void deletePoint(int handle,int segment, int point);
	private static native void deleteSegment(int handle,int segment);
	private static native double getM(int handle,int segment, int point);
	private static native int getPointCount(int handle,int segment);
	private static native int getSegmentCount(int handle);
	private static native double getX(int handle,int segment, int point);
	private static native double getY(int handle,int segment, int point);
	private static native double getZ(int handle,int segment, int point);
	private static native int ini(int hasm, int hasz);
	private static native void insertPoint(int handle, int segment, int point, double x, double y);
	private static native Polygon intersection(int handle, Polygon polygon);
	private static native void set(int handle, int segment, int point, double x, double y);
	private static native void setM(int handle, int segment, int point, double m);
	private static native double setZ(int handle, int segment, int point, double z);
}
