/*
 * A plain Java segment from a start point to a stop point, kept as four doubles with no native
 * handle. Each query passes those coordinates, and for Intersect the other vector's as well, to a
 * static native method. Because nothing native is held, an instance needs no release call.
 */
package mapwork.swift.geometry;

public class Vector {
	
	private double mStartX;
	private double mStartY;
	/**
	 * Read back through GetStopX and GetStopY.
	 */
	private double mFinishX;
	private double mFinishY;
	
	public Vector(double startx,double starty,double stopx, double stopy)
	{
	    mStartX=startx;
	    mStartY=starty;
	    mFinishX=stopx;
	    mFinishY=stopy;
	}
	
	public double GetStartX(){
		return mStartX;
	}
	
	public double GetStartY(){
		return mStartY;
	}

	public double GetStopX(){
		return mFinishX;
	}
	
	public double GetStopY(){
		return mFinishY;
	}	
	
    public double GetLength()
    {
        return getLength(mStartX, mStartY, mFinishX, mFinishY);
    }
    public double GetDirection()
    {
        return getDirection(mStartX, mStartY, mFinishX, mFinishY);
    }
    public Point Intersect(Vector v)
    {
        // Both segments are passed as eight doubles, this one first and then v.
        return intersect(mStartX, mStartY, mFinishX, mFinishY,
                v.GetStartX(), v.GetStartY(), v.GetStopX(),v.GetStopY());
    }
    public double GetDist(double x, double y)
    {
        // The query point goes first, followed by this vector's start and stop.
        return getDist(x, y, mStartX, mStartY, mFinishX, mFinishY);
    }
    public Point GetNearestPoint(double x, double y)
    {
        return getNearestPoint(x, y, mStartX, mStartY, mFinishX, mFinishY);
    }

	private static native double getDirection(double startx, double starty, double stopx, double stopy);
	private static native double getLength(double startx, double starty,
			double stopx, double stopy);
	private static native Point intersect(double startx, double starty, double stopx, double stopy,
			double startx2, double starty2,double stopx2, double stopy2);
	private static native double getDist(double startx, double starty, double startx2, double starty2,
			double stopx2, double stopy2);
	private static native Point getNearestPoint(double startx, double starty, double startx2, double starty2,
			double stopx2, double stopy2);

}
