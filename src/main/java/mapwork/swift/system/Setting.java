/*
 * Static front end to process-wide native settings: activation, config options, temp and output
 * paths, character set and serial checks, with SwiftJni loaded before any native call.
 * InitActivity hands the Activity to native code and then copies the bundled header.dxf and
 * trailer.dxf resources into the native temp directory. The remaining helpers are pure Java: a
 * timed drawing benchmark, a bitmap alpha rewrite and pixel/dip conversions based on display
 * density.
 */
package mapwork.swift.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Setting
{
	static
	{
		System.loadLibrary( "SwiftJni" );
	}
	
	public static String Test()
	{
		return Setting.test();
	}
	
	public static void Debug( String tag, String msg )
	{
		Setting.debug( tag, msg );
	}
	
	/**
	 * Builds one open path through pts in order, starting with moveTo on the first point. An empty
	 * array draws an empty path.
	 */
	private static void DrawLine( Canvas canvas, Point[] pts, Paint paint)
	{
		Path path = new Path();
	    for ( int i = 0; i < pts.length; i++)
	    {
	        if ( 0 == i )
	        {
	            path.moveTo( pts[0].x, pts[0].y );
	        }
	        else
	        {
	            path.lineTo( pts[i].x, pts[i].y );
	        }
	    }
	    
	    canvas.drawPath( path, paint );
	}
	
	public static double testJavaDraw( Canvas canvas )
	{
		Point[] pts = { new Point(10,10), new Point(20,20), new Point(10,20) };
		Paint paint = new Paint();
		paint.setStyle( Paint.Style.STROKE );
		
		// getTimeSpec returns a native timer handle that getTimeSpan later takes to measure the
		// 10000 DrawLine calls below. The double returned is that span.
		int timeSpec_ptr = Setting.getTimeSpec();
		//开始绘画
	    int cnt = 10000;
	    int i = 0;
	    while( i < cnt )
	    {
	    	DrawLine( canvas, pts, paint );
	        i++;
	    }
	    //结束绘画
		return Setting.getTimeSpan( timeSpec_ptr );
	}
	
	/**
	 * Copies the classpath resources header.dxf and trailer.dxf, looked up relative to this class,
	 * into files of the same names in the directory GetTmpDirectory reports. createNewFile leaves
	 * an existing file in place, and FileOutputStream then truncates it.
	 */
	private static Boolean InitFiles()
		throws IOException
	{
		String folder = GetTmpDirectory();
		
		File fpdxf = new File( folder + "/header.dxf" );
		fpdxf.createNewFile();
		
		InputStream in = Setting.class.getResourceAsStream( "header.dxf" );
		// available() only sizes the buffer. The loop below still reads until -1, so a short
		// estimate just means more iterations.
		int length = in.available();
		// never use an empty buffer, read() would keep returning 0
		byte[] buffer = new byte[Math.max( length, 1 )];
		
		OutputStream out = new FileOutputStream( fpdxf );
		
		BufferedInputStream bin = new BufferedInputStream(in);
	    BufferedOutputStream bout = new BufferedOutputStream(out);
	    try
	    {
		    int len = bin.read( buffer );
		    
			// read returns -1 at end of stream, and each pass writes exactly the len bytes just read.
			while ( -1 != len )
			{
				bout.write( buffer, 0, len );
				len = bin.read( buffer );
			}
	    }
	    finally
	    {
			if ( null != bin )
			{
				bin.close();
			}
		    
			if ( null != bout )
			{
				bout.close();
			}
	    }
		
	    // Same copy for the trailer, reusing the stream and buffer variables.
	    File fpdxf1 = new File( folder + "/trailer.dxf" );
		fpdxf1.createNewFile();
		in = Setting.class.getResourceAsStream( "trailer.dxf" );
		
		length = in.available();
		buffer = new byte[Math.max( length, 1 )];
		
		out = new FileOutputStream( fpdxf1 );
		
		bin = new BufferedInputStream(in);
	    bout = new BufferedOutputStream(out);
	    try
	    {
		    int len = bin.read( buffer );
		    
			while ( -1 != len )
			{
				bout.write( buffer, 0, len );
				len = bin.read( buffer );
			}
	    }
	    finally
	    {
			if ( null != bin )
			{
				bin.close();
			}
		    
			if ( null != bout )
			{
				bout.close();
			}
	    }
		
		return true;
	}
	
	public static Boolean InitActivity( Activity activity )
	{
		Boolean ret = false;
		// Files are copied only when native initialization returns 1. If InitFiles throws, the
		// stack trace is printed and ret keeps the true set just before.
		if ( 1 == Setting.initActivity( activity ) )
		{
			ret = true;
			try
			{
				ret = Setting.InitFiles();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}

		return ret;
	}
	
	public static void SetConfigOption( String rKey, String rValue )
	{
		Setting.setConfigOption( rKey, rValue );
	}
	
	public static String GetConfigOption( String rKey, String rDefault )
	{
		return Setting.getConfigOption( rKey, rDefault );
	}
	
	public static String GetTmpDirectory()
	{
		return Setting.getTmpDirectory();
	}
	
	public static void SetTmpDirectory( String path )
	{
		Setting.setTmpDirectory( path );
	}
	
	public static String CreateICPlain()
	{
		return Setting.createICPlain();
	}
	
	public static Boolean RegisterByICPlain( String rSn )
	{
		return ( 1 == Setting.registerByICPlain( rSn ) ) ? true : false;
	}
	
	public static Boolean CreateICFile( String rFilename )
	{
		return ( 1 == Setting.createICFile( rFilename ) ) ? true : false;
	}
	
	public static void SetSnFilePath( String rFilePath )
	{
		Setting.setSnFilePath( rFilePath );
	}
	
	public static Boolean CheckSnActivation()
	{
		return ( 1 == Setting.checkSnActivation() ) ? true : false;
	}
	
	public static void SetPlatformCharSet( String rEncoding )
	{
		Setting.setPlatformCharSet( rEncoding );
	}
	
	public static void SetOutputPath( String path )
	{
		Setting.setOutputPath( path );
	}
	
	public static void SetOutputDrawtime( String path )
	{
		Setting.setOutputDrawtime( path );
	}
	
	public static Bitmap CreateAlphaBitmap( Bitmap img, int alpha )
	{
		int[] argb = new int[ img.getWidth() * img.getHeight() ];
		
		img.getPixels( argb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight() );
		
		// Rescales a percentage to a byte with integer division, e.g. 50 gives 12750 / 100 = 127
		// and 100 gives 255.
		alpha = 255 * alpha / 100;
		
		for ( int i = 0; i < argb.length; ++i )
		{
			// Pixels equal to 0 stay fully transparent. Every other pixel keeps its RGB bits and
			// gets the new alpha in the top byte, e.g. 0xFF336699 at alpha 127 becomes 0x7F336699.
			if ( argb[i] != 0 )
			{
				argb[i] = ( alpha << 24 ) | ( argb[i] & 0xffffff );
			}
			else
				argb[i] = 0;
		}
		
		return Bitmap.createBitmap( argb, img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888 );
	}
	
	public static int PixelToDip( Context rContext, int rPixel )
	{
		float scale = rContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest integer by adding 0.5 before truncation, e.g. 45 px at density 2.0
		// gives 22.5 + 0.5, truncated to 23 dip.
		return (int)( rPixel / scale + 0.5f );
	}

	public static int DipToPixel( Context rContext, int rDip )
	{
		float scale = rContext.getResources().getDisplayMetrics().density;
		// Same rounding in reverse, e.g. 10 dip at density 1.5 gives 15.0 + 0.5, truncated to 15
		// px.
		return (int)( rDip * scale + 0.5f);
	}
	
	private static native int initActivity( Activity rActivity );
	
	private static native void setConfigOption( String rKey, String rValue );
	
	private static native String getConfigOption( String rKey, String rDefaultValue );
	
	private static native String getTmpDirectory();
	
	private static native void setTmpDirectory( String rValue );
	
	private static native void debug( String rTag, String rMsg );
	
	private static native String createICPlain();
	
	private static native int registerByICPlain( String rSn );
	
	private static native int createICFile( String rFilePath );
	
	private static native void setSnFilePath( String rFilePath );
	
	private static native int checkSnActivation();
	
	private static native void setPlatformCharSet( String rCharSet );
	
	private static native void setOutputPath( String path );
	
	private static native void setOutputDrawtime( String path );
	
	private static native int getTimeSpec();
	
	private static native double getTimeSpan( int timeSpec_ptr );
	
	private static native String test();
}
