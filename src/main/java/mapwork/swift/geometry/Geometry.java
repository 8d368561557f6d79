/*
 * Base for shape wrappers that each hold an int handle to a native object. Every operation passes
 * that handle, or the whole Geometry objects, to a static native method and returns its result.
 * The handle is released either by an explicit Destory call or when the garbage collector
 * finalizes the object. Spatial tests return ints that are mapped to a Boolean or to a
 * GeometrySpatialRelationType.
 */
package mapwork.swift.geometry;

public class Geometry {
	
	public enum GeometrySpatialRelationType
	{
		GSRTUnknown,
		///@brief this geometry contain another one
		GSRTContain,
		///@brief this geometry is contained by another one
		GSRTBeContained,
		///@brief this geometry intersects another one
		GSRTIntersect
	};
	
	/**
	 * Set by each subclass constructor from its native ini call, and zero after release.
	 */
	protected int mNative;
    
    @Override
    protected void finalize() {
        mapwork.swift.system.Object.ReleaseNative(mNative);
        mNative = 0;
    }
    
    public Geometry Clone() {
        return clone(mNative);
    }
    
    /**
     * Zeroing the handle after release makes a second call do nothing.
     */
    public void Destory() {
    	if (mNative != 0) {
            mapwork.swift.system.Object.ReleaseNative(mNative);
            mNative = 0;    		
    	}
    }
    
    public GeometryDefine GetGeometryDefine() {
        return getGeometryDefine(mNative);
    }
    
    public GeometrySpatialRelationType GetSpatialRelation(Geometry geo) {
        int i = getSpatialRelation(this, geo);
        // The int is used as an ordinal: 0 Unknown, 1 Contain, 2 BeContained, 3 Intersect; any
        // other value throws ArrayIndexOutOfBoundsException.
        return GeometrySpatialRelationType.values()[i];
    }
    
    public Boolean IsContain(Geometry geo) {
        // Only a native result of exactly 1 is true; 0, -1 or any other value gives false.
        return 1 == isContain(this, geo) ? true : false;
    }
    
    public Boolean IsIntersect(Geometry geo) {
        return 1 == isIntersect(this, geo) ? true : false;
    }
	
	public static GeometryCollection Intersection(Geometry geometry1, Geometry geometry2)
	{
		return intersection(geometry1, geometry2);
	}
	
	public static GeometryCollection Union(Geometry geometry1, Geometry geometry2)
	{
		return union(geometry1, geometry2);
	}
	
	private static native GeometryCollection intersection(Geometry geometry1, Geometry geometry2);

	private static native GeometryCollection union(Geometry geometry1, Geometry geometry2);

	private static native Geometry clone(int handle);
	
	private static native GeometryDefine getGeometryDefine(int handle);
	
	private static native int getSpatialRelation(Geometry geometry1, Geometry geometry2);
	
	private static native int isContain(Geometry geometry1, Geometry geometry2);
	
	private static native int isIntersect(Geometry geometry1, Geometry geometry2);	
}
