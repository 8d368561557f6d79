/*
 * Hosts a map whose rendering is done in native code behind the int handle mNative, and shows it
 * as an Android View. A refresh runs as a message chain on a dedicated "PaintThread" handler: it
 * coalesces requests, interrupts a native render already running, and then starts a new render on
 * a fresh thread. It polls that render every 200 ms and asks the main-thread UIHandler to
 * invalidate. onDraw copies the native bitmap into an offscreen bitmap, placing it by the current
 * tool's or the pinch tool's geometry, and then lets listeners and tools draw on top. Touches go
 * to the pinch tool first, which either zooms or forwards them to the current tool.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import mapwork.swift.controls.mapcontrol.OnDrawListener;
import mapwork.swift.controls.mapcontrol.OnRefreshMapListener;
import mapwork.swift.controls.mapcontrol.RefreshMapEvent;
import mapwork.swift.draw2d.Element;
import mapwork.swift.draw2d.Paint;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.Map;
import mapwork.swift.system.Setting;
import mapwork.swift.tools.BaseTool;
import mapwork.swift.tools.ITool;

public class MapControl extends View
{
	private static final String TAG = "MapControl";
	
	/**
	 * 原生代码操作句柄
	 */
	protected int mNative;
	
	/**
	 * Offscreen buffer that onDraw composes into before copying it to the view canvas;
	 * onSizeChanged replaces it with one sized to the view.
	 */
	private Bitmap mBitmap = null;
	private Canvas mCanvas = null;
	
	/**
	 * 地图在 MapControl 中的有效显示区域 
	 */
	private Rect mGraphBounds = null;
	
	/**
	 * paintHandler runs on the background "PaintThread" looper and uiHandler on the main looper,
	 * so refresh bookkeeping stays off the UI thread while invalidate() still runs on it.
	 */
	PaintHandler paintHandler;
	UIHandler uiHandler;
	PaintRunnable mPaintRunnable;
	/**
	 * The thread of the latest render, which Destory waits for.
	 */
	Thread mRenderThread;
	
	/**
	 * 获取用于绘图操作UI对象的Handler
	 * @return Handler
	 */
	public UIHandler getPaintHander()
	{
		// Hands out the main-looper handler; calling its sendPaintMessage from any thread leads to
		// invalidate() on the UI thread.
		return uiHandler;
	}
	
	/**
	 * 地图编码方式
	 */
	public enum EncoderImageType
	{
		/**
		 * 编码方式未知
		 */
		EIT_Unknown,
		/**
		 * Jpeg方式编码
		 */
		EIT_Jpeg,
		/**
		 * Png方式编码
		 */
		EIT_Png
	};
	
	/**
	 * 释放对象
	 */
	public void Destory()
	{
		// Zeroing the handle after release means a second call does nothing instead of releasing
		// the same native object twice. The paint thread is quit and a running render broken off,
		// and both are waited for, so neither uses the handle once it is released.
		if(mNative!=0)
		{
			paintHandler.getLooper().quit();
			try
			{
				paintHandler.getLooper().getThread().join();
				if (mRenderThread != null)
				{
					breakPaint(mNative);
					mRenderThread.join();
				}
			}
			catch (InterruptedException e)
			{
			}
			mapwork.swift.system.Object.ReleaseNative(mNative);
			mNative = 0;
		}
	}
	
	/**
	 * 设置地图绘图区域
	 * @param bounds 地图绘图区域
	 */
	public void SetGraphBounds(Rect bounds)
	{
		mGraphBounds = bounds;
	}
	
	/**
	 * 获取地图绘图区域
	 * @return 返回地图绘图区域
	 */
	public Rect GetGraphBounds()
	{
		return mGraphBounds;
	}

	public void BindTool(ITool tool)
	{
		// Every tool added here gets onMapControlDraw on each onDraw, whether or not it is the
		// current tool.
		mToolList.add(tool);
	}
	
	/**
	 * The current tool receives single-pointer touches and supplies the draw geometry in onDraw;
	 * null means only the pinch tool (if any) acts.
	 */
	private ITool mTool = null;
	/**
	 * Pinch zoom is on by default; setting this to null switches to routing every touch straight
	 * to mTool.
	 */
	private MultiTouchTool mMultiTouchTool = new MultiTouchTool();
	private List<ITool> mToolList = null;
	
	/**
	 * 绑定操作工具
	 * @param tool 操作工具
	 */
	public void SetCurTool(ITool tool)
	{
		mTool = tool;
	}
	
	/**
	 * 根据MultiTouch放大地图
	 * @param enable True or False
	 */
	public void SetZoomByMultiTouch(Boolean enable)
	{
		// Enabling keeps an existing instance, so a pinch already in progress keeps its recorded
		// state; disabling drops it.
		if (enable)
		{
			if (null == mMultiTouchTool)
			{
				mMultiTouchTool = new MultiTouchTool();	
			}
		}
		else
			mMultiTouchTool = null;
	}
	
	/**
	 * 获取是否根据MultiTouch放大地图
	 * @return True or False
	 */
	public Boolean GetZoomByMultiTouch()
	{
		return mMultiTouchTool != null ? true : false;
	}
	
	/**
	 * Raw Vectors keep insertion order, so listeners are notified in the order they were added;
	 * adding one twice makes it called twice.
	 */
	private Vector mRefreshMapRepository = new Vector();
	private Vector mDrawRepository = new Vector();
	
	/**
	 * 指定Map用于给定到MapControl控件
	 * @param map 地图对象
	 * @return 用于绑定到MapControl控件的map对象
	 */
	public Map SetMap(Map map)
	{
		// Needs mNative to be set already, which is why init creates the native control before
		// calling this.
		return setMap(mNative, map);
	}
	
	/**
	 * 获取MapControl控件的Map对象
	 * @return MapControl控件的Map对象
	 */
	public Map GetMap()
	{
		return getMap(mNative);
	}
	
	/**
	 * 设置地图背后颜色
	 * @param color 背后颜色
	 */
	public void SetMapBackColor(int color)
	{
		// Only the red, green and blue parts are passed on; any alpha in color is dropped.
		setBackGroupColor(mNative, Color.red(color), Color.green(color), Color.blue(color));
	}

    /**
     * 获取地图背后颜色
     * @return 地图背后颜色
     */
	public int GetMapBackColor()
	{
		int r = getBackGroupColorR(mNative);
		int g = getBackGroupColorG(mNative);
		int b = getBackGroupColorB(mNative);
	    // Color.rgb forces alpha to 255, so the returned color is always opaque even if a
	    // translucent one was set.
	    return Color.rgb(r, g, b);
	}
 
	
	/**
	 * 调用此方法开始地图刷新
	 */
	public void RefreshMap()
	{
		// Only posts a message and returns at once; the refresh itself runs later, driven by
		// PaintHandler on the paint thread.
		paintHandler.sendEmptyMessage(PaintHandler.Msg_Refresh);
    }
	
	/**
	 * State machine on the paint thread: Msg_Refresh leads to Msg_CheckBeginFirst, which may pass
	 * through repeated Msg_CheckBeginSecond, then to Msg_DoRefresh, then to Msg_Refreshing every
	 * 200 ms until the native side reports it is idle. All flags are touched only on this one
	 * looper thread.
	 */
	public class PaintHandler extends Handler
	{
		public static final int Msg_Refresh = 2500;
		public static final int Msg_CheckBeginFirst = 2501;
		public static final int Msg_CheckBeginSecond = 2502;
		public static final int Msg_DoRefresh = 2503;
		public static final int Msg_Refreshing = 2504;
		private MapControl m_mapcontrol = null;
		/**
		 * Milliseconds of polling since the last progress repaint; it is reset only when it
		 * reaches 1000, so it carries over from one refresh to the next.
		 */
		private int m_PaintBackTime = 0;
		/**
		 * Set when a running render was interrupted; the next poll that finds the native side idle
		 * then skips the after-refresh event and repaint once, and clears the flag.
		 */
		private Boolean m_IgnoreAfterRefresh = false;
		/**
		 * True while a refresh request is queued but not yet started, so extra RefreshMap calls in
		 * that window collapse into one.
		 */
		private Boolean m_waitting = false;
		public PaintHandler(Looper looper,MapControl mapcontrol)
		{
			super(looper);
			m_mapcontrol = mapcontrol;
		}
		
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case Msg_Refresh:
				if(!m_waitting)
				{
					m_waitting = true;
					this.sendEmptyMessage(Msg_CheckBeginFirst);
				}
				break;
			case Msg_CheckBeginFirst:
				// If a render is still running, it is broken off and polled until it stops, so two
				// native renders never start over each other.
				if (1 == refreshing(mNative))
				{
					m_IgnoreAfterRefresh = true;
					breakPaint(mNative);
					this.sendEmptyMessage(Msg_CheckBeginSecond);
				}
				else
					this.sendEmptyMessage(Msg_DoRefresh);
				break;
			case Msg_CheckBeginSecond:
				// Reposts itself with no delay, so the paint thread keeps checking until
				// refreshing() no longer returns 1.
				if (1 == refreshing(mNative))
					this.sendEmptyMessage(Msg_CheckBeginSecond);
				else
					this.sendEmptyMessage(Msg_DoRefresh);
				break;
			case Msg_DoRefresh:
			{
				// Cleared before the render starts, so a RefreshMap arriving during this render
				// queues a new one, which will interrupt it.
				m_waitting = false;
				// Before-refresh listeners are called on the paint thread, not the UI thread.
				notifyBeforeRefreshMapEvent(new RefreshMapEvent(m_mapcontrol,mNative));
				// The native render runs on its own new thread so this handler's looper stays free
				// to poll and to take new requests.
				mRenderThread = new Thread(mPaintRunnable);
				mRenderThread.start();
				this.sendEmptyMessageDelayed(Msg_Refreshing, 200);
			}
				break;
			case Msg_Refreshing:
				if (1 == refreshing(mNative))
				{
					// Example: starting at 0, the checks see 0, 200, 400, 600, 800 and then 1000,
					// so the first progress repaint comes on the sixth poll (about 1.2 s in), and
					// later ones come every five polls.
					if (m_PaintBackTime == 1000)
					{
						uiHandler.sendPaintMessage();
						m_PaintBackTime = 0;
					}
					this.sendEmptyMessageDelayed(Msg_Refreshing, 200);
					m_PaintBackTime += 200;
				}
				else
				{
					// After-refresh listeners, also on the paint thread, run before the final
					// repaint is requested.
					if (!m_IgnoreAfterRefresh)
					{
						notifyAfterRefreshMapEvent(new RefreshMapEvent(m_mapcontrol,mNative));
						uiHandler.sendPaintMessage();
					}
					m_IgnoreAfterRefresh = false;
				}
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * One instance is shared, but each refresh wraps it in a new Thread, so run() executes once
	 * per refresh.
	 */
	class PaintRunnable implements Runnable
	{
		@Override
		public void run()
		{
			Log.d("mapcontrol","refreshMapNew");
			refreshMapNew(mNative);
			Log.d("mapcontrol","refreshMapNew ok");
		}
	}
	
	public class UIHandler extends Handler
	{
		private static final int Msg_Paint = 2587;
		public int m_nativehandle;
		private MapControl m_mapcontrol = null;
		
		public UIHandler(Looper looper,MapControl mapcontrol)
		{
			super(looper);
			m_mapcontrol = mapcontrol;
		}
		
		/**
		 * 调用此方法开始绘图操作
		 */
		public void sendPaintMessage()
		{
			this.sendEmptyMessage(Msg_Paint);
		}
		
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case Msg_Paint:
				// Runs on the main looper, so invalidate() is called from the UI thread that owns
				// the view.
				m_mapcontrol.invalidate();
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * 判断地图是否读取中
	 * @return True or False
	 */
	public Boolean Refreshing()
    {
		// Any native value other than 1 reads as false; the same 1-means-true rule holds for the
		// other Boolean wrappers below.
		return 1 == refreshing(mNative) ? true : false;
	}
	
    /**
     * 地图居中
     * @param pt 中心坐标
     */
    public void CenterAt(Point pt)
    {
        setCenter(mNative, pt);
    }
    
    
    /**
     * 获取地图中心
     * @return 地图中心对象
     */
    public Point GetCenter()
    {
        return getCenter(mNative);
    }
    
    /**
     * 获取当前绘图区域
     * @return 当前绘图区域
     */
    public Rectangle GetExtent()
    {
        return getBounds(mNative);
    }
            
    /**
     * 获取绘图全范围
     * @return 绘图全范围
     */
    public Rectangle GetFullExtent()
    {
        return getFullEnvelope(mNative);
    }
    
    /**
     * 地图设置比例尺
     * @param scale 比例尺
     */
    public void SetScale(double scale)
    {
        setScale(mNative, scale);
    }

    /**
     * 获取地图比例尺
     * @return 地图比例尺
     */
    public double GetScale()
    {
        return getScale(mNative);
    }
    
    /**
     * 设置当前绘图区域
     * @param rect 当前绘图区域矩形对象
     */
    public void SetExtent(Rectangle rect)
    {
        setBounds(mNative, rect);
    }
    
    /**
     * 根据像素坐标获取点对象
     * @param x x像素坐标
     * @param y y像素坐标
     * @return 点对象
     */
    public Point FromPixel(int x, int y)
    {
        return fromPixel(mNative, x, y);
    }
 
    /**
     * 根据点对象坐标获取像素坐标对象
     * @param x x点对象坐标
     * @param y y点对象坐标
     * @return 像素坐标对象
     */
    public android.graphics.Point ToPixel(double x, double y)
    {
        return toPixel(mNative, x, y);
    }
    
    /**
     * 指定Paint对象，根据指定对象生成一个新对象并返回
     * @param paint 绘图对象
     * @return 返回生成的绘图对象
     */
    public Paint SetPaint(Paint paint)
    {
        return setPaint(mNative, paint);
    }

    /**
     * 获取绘图对象
     * @return 绘图对象的拷贝
     */
    public Paint GetPaint()
    {
        return getPaint(mNative);
    }
               
    /**
     * 设置是否允许标注重叠
     * @param b 是否允许标注重叠
     */
    public void SetDodgeLabel(Boolean b)
    {
    	// Native side takes an int flag: 1 for true, 0 for false.
    	int ib=0;
    	if (b)
    		ib=1;
        setDodgeLabel(mNative, ib);
    }
    
    /**
     * 获取是否允许标注重叠
     * @return 是否允许标注重叠
     */
    public Boolean GetDodgeLabel()
    {
        return 1 == getDodgeLabel(mNative) ? true : false;
    }
                  
     /**
     * 根据指定类型把当前地图编码成图片文件输出到指定的文件
     * @param filename 编码图片文件路径
     * @param imagetype 编码方式
     * @return 编码是否成功
     */
    public Boolean EncoderImage(String filename,EncoderImageType imagetype)
    {
        // The enum's ordinal is what the native code receives (EIT_Unknown 0, EIT_Jpeg 1, EIT_Png
        // 2), so reordering the constants changes the meaning.
        return 1 == encoderFile(mNative, filename, imagetype.ordinal()) ? true : false;
    }
    
    /**
     * 开启一个MapWork地图文档
     * @param docname 地图文档路径
     * @return 开启文档是否成功
     */
    public Boolean FromMWDOC(String docname)
    {
        return 1 == fromMWDOC(mNative, docname) ? true : false;
    }

    /**
     * 把当前地图保存到指定路径的MW文档中
     * @param docname 地图文档路径
     * @param overwrite 是否覆盖
     * @return 是否成功
     */
    public Boolean ToMWDOC(String docname,Boolean overwrite)
    {
    	int iover = 0;
    	if(overwrite)
    		iover = 1;
        return 1 == toMWDOC(mNative, docname,iover) ? true : false;
    }
    
    public MapControl(Context context)
    {
        super(context);
        init();
    }

    public MapControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
     }

    private void init()
    {
        // The handle must exist first, because SetMap and every later native call pass it.
        mNative = initMapControl();
        uiHandler = new UIHandler(Looper.getMainLooper(),MapControl.this);
		// A HandlerThread is started so that PaintHandler gets a looper off the main thread; it is
		// created once per control and quit by Destory.
		HandlerThread paintHandlerthread= new HandlerThread("PaintThread");
		paintHandlerthread.start();
		paintHandler = new PaintHandler(paintHandlerthread.getLooper(),this);
		mPaintRunnable = new PaintRunnable();
        // The initial 320x480 buffer and bounds only cover the time until the first onSizeChanged,
        // which reallocates both at the real size.
        mBitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas();
        mCanvas.setBitmap(mBitmap);
        mGraphBounds = new Rect();
        mGraphBounds.set(0, 0, 320, 480);
        Map map = new Map(); 
        SetMap(map);
        mToolList = new ArrayList<ITool>();
    }
    
    protected void finalize()
    {
    	mapwork.swift.system.Object.ReleaseNative(mNative);
    	mNative = 0;
    }
    
    /**
     * Turns a two-finger gesture into a live preview by stretching the last native bitmap, then on
     * release turns it into a real scale and center change and refreshes. mLeft, mTop, mWidth and
     * mHeight are the preview rectangle read by onDraw; all zero means no pinch is active.
     */
    private class MultiTouchTool extends BaseTool
    {
    	private boolean mDown = false;
    	private float mOldPnt1X = 0.0f;
    	private float mOldPnt1Y = 0.0f;
    	private float mNewPnt1X = 0.0f;
    	private float mNewPnt1Y = 0.0f;
		private float mOldPnt2X = 0.0f;
		private float mOldPnt2Y = 0.0f;
		private float mNewPnt2X = 0.0f;
		private float mNewPnt2Y = 0.0f;
		private float mOldMidX = 0.0f;
		private float mOldMidY = 0.0f;
		private float mNewMidX = 0.0f;
		private float mNewMidY = 0.0f;
    	private float mOldDist = 0.0f;
    	private float mNewDist = 0.0f;	
    	private float mLeft = 0.0f;
    	private float mTop = 0.0f;
    	private float mWidth = 0.0f;
    	private float mHeight = 0.0f;
    	/**
    	 * Set when a pinch ends, so that the leftover single-finger events, up to and including
    	 * the next ACTION_UP, are not passed to the tool as a tap or drag.
    	 */
    	private Boolean mBreakNextTouchUp = false;
    	public MultiTouchTool()
		{
		}
	    public boolean onTouchEvent(MotionEvent event,MapControl mapcontrol)
	    {
	    	int num = event.getPointerCount();
	    	// Pinch handling takes over only with exactly two pointers and when there is no tool
	    	// or the tool says ZoomByMultiTouchFirst; otherwise events go down the single-pointer
	    	// path.
	    	if (num == 2 && (null == mTool || mTool.ZoomByMultiTouchFirst()==true))
	    	{
	    		switch (event.getAction() & MotionEvent.ACTION_MASK)
	    		{
	    		case MotionEvent.ACTION_POINTER_DOWN:
	                mOldPnt1X = event.getX(0);
	                mOldPnt1Y = event.getY(0);
	                mOldPnt2X = event.getX(1);
	                mOldPnt2Y = event.getY(1);
	                mOldMidX = (mOldPnt1X+mOldPnt2X)/2;
	                mOldMidY = (mOldPnt1Y+mOldPnt2Y)/2;
	                // Start distance between the two fingers; it is the reference for every later
	                // scale ratio.
	                mOldDist = FloatMath.sqrt((mOldPnt2X - mOldPnt1X) * (mOldPnt2X - mOldPnt1X)
	                                + (mOldPnt2Y - mOldPnt1Y) * (mOldPnt2Y - mOldPnt1Y));
	                mDown = true;
	                break;
	    		case MotionEvent.ACTION_MOVE:
	    			if (mDown)
	    			{
		                mNewPnt1X = event.getX(0);
		                mNewPnt1Y = event.getY(0);
		                mNewPnt2X = event.getX(1);
		                mNewPnt2Y = event.getY(1);
		                mNewMidX = (mNewPnt1X+mNewPnt2X)/2;
		                mNewMidY = (mNewPnt1Y+mNewPnt2Y)/2;
		                mNewDist = FloatMath.sqrt((mNewPnt2X - mNewPnt1X) * (mNewPnt2X - mNewPnt1X)
		                                + (mNewPnt2Y - mNewPnt1Y) * (mNewPnt2Y - mNewPnt1Y));
		                // The preview grows by the distance ratio, and its origin is chosen so the
		                // point under the old midpoint follows the new midpoint. Example: 320x480
		                // view, distance 100 to 200, midpoint staying at (160,240) gives width
		                // 640, height 960, left 160-640*160/320 = -160 and top 240-960*240/480 =
		                // -240.
		                mWidth = (int)(mapcontrol.getWidth()*mNewDist/mOldDist);
		                mHeight = (int)(mapcontrol.getHeight()*mNewDist/mOldDist);
		                mLeft = mNewMidX - mWidth*mOldMidX/mapcontrol.getWidth();
		                mTop = mNewMidY - mHeight*mOldMidY/mapcontrol.getHeight();
		                Rect graphbounds = new Rect();
		        	    graphbounds.set((int)mLeft, (int)mTop, (int)mLeft+(int)mWidth, (int)mTop+(int)mHeight);
		        	    mapcontrol.SetGraphBounds(graphbounds);
		        	    mapcontrol.invalidate();
	    			}
	    			break;
	    		// During ACTION_POINTER_UP the lifting pointer is still counted, so
	    		// getPointerCount is 2 and both positions are readable.
	    		case MotionEvent.ACTION_POINTER_UP:
	    			mDown = false;
	    			mNewPnt1X = event.getX(0);
	                mNewPnt1Y = event.getY(0);
	                mNewPnt2X = event.getX(1);
	                mNewPnt2Y = event.getY(1);
	                mNewMidX = (mNewPnt1X+mNewPnt2X)/2;
	                mNewMidY = (mNewPnt1Y+mNewPnt2Y)/2;
	                mNewDist = FloatMath.sqrt((mNewPnt2X - mNewPnt1X) * (mNewPnt2X - mNewPnt1X)
	                                + (mNewPnt2Y - mNewPnt1Y) * (mNewPnt2Y - mNewPnt1Y));
	                mWidth = (int)(mapcontrol.getWidth()*mNewDist/mOldDist);
	                mHeight = (int)(mapcontrol.getHeight()*mNewDist/mOldDist);
	                mLeft = mNewMidX - mWidth*mOldMidX/mapcontrol.getWidth();
	                mTop = mNewMidY - mHeight*mOldMidY/mapcontrol.getHeight();
	                
	                
	                double oldscale = mapcontrol.GetScale();
	                Rectangle oldbounds = mapcontrol.GetExtent();
	                // Scale is treated as map units per pixel: doubling the finger distance halves
	                // it.
	                double newscale = oldscale*mOldDist/mNewDist;
	                // Maps the view centre through the preview rectangle back into map
	                // coordinates; y is subtracted because map y grows upward from the extent top.
	                // With the example above, x = left + (160+160)*scale/2 = left + 160*scale,
	                // which is the unchanged centre.
	                double newcenterx = oldbounds.GetLeft()+(mapcontrol.getWidth()/2-mLeft)*newscale;
	                double newcentery = oldbounds.GetTop()-(mapcontrol.getHeight()/2-mTop)*newscale;
	                
	                Point newcenter = new Point(newcenterx,newcentery);
	            	// Scale is set before the centre so that the centre is applied at the new
	            	// scale.
	            	mapcontrol.SetScale(newscale);
	            	mapcontrol.CenterAt(newcenter);
	            
	                mLeft = 0;
	                mTop = 0;
	                mWidth = 0;
	                mHeight = 0;
	                // Zeroed preview values make onDraw fall back to drawing the bitmap unscaled
	                // over the full view.
	                Rect graphbounds = new Rect();
	        	    graphbounds.set(0, 0, mapcontrol.getWidth(), mapcontrol.getHeight());
	        	    mapcontrol.SetGraphBounds(graphbounds);
	        	    
	        	    Setting.SetOutputDrawtime("multizoom center="+newcenter.GetX()+","+newcenter.GetY()+" scale = "+newscale);
	        	    
	                
	        	    // The stretched preview stays on screen until this refresh produces a new
	        	    // native bitmap.
	        	    mapcontrol.RefreshMap();
	        	    mBreakNextTouchUp = true;
	    			break;
	    		}
	    		if (null != mTool)
	    		{
	    			mTool.OnMultiTouch(event);
	    		}
	    	}
	    	else
	    	{
		        if(null!=mTool)
		        {
		        	// While the flag is set, single-pointer events are dropped; only ACTION_UP
		        	// clears it, and that ACTION_UP is dropped too.
		        	if(mBreakNextTouchUp)
		        	{
	        			if(event.getAction()==MotionEvent.ACTION_UP)
	        			{
		        			Log.d(TAG,"mBreakNextTouchUp");
		            		mBreakNextTouchUp = false;
	        			}
		        	}
		        	else
		        		mTool.onTouchEvent(event,mapcontrol);
		        }
		        else
		        	mBreakNextTouchUp = false;
	    	}
	    	// Always reports the event as consumed, even when it was only dropped.
	    	return true;
	    }
	    
	    public int GetMapLeft()
	    {
	    	return (int)mLeft;
	    }
	    
	    public int GetMapTop()
	    {
	    	return (int)mTop;
	    }
	    
	    public int GetMapWidth()
	    {
	    	return (int)mWidth;
	    }
	    
	    public int GetMapHeight()
	    {
	    	return (int)mHeight;
	    }
    }


    /**
     * With the pinch tool present, it sees every event and forwards to mTool itself; mTool is
     * called directly only when pinch zoom is off.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if(null!=mMultiTouchTool)
        {
        	return mMultiTouchTool.onTouchEvent(event,this);
        }
        else if(null!=mTool)
        {
        	return mTool.onTouchEvent(event,this);
        }
        return super.onTouchEvent(event);
    }
           
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // No bitmap can be made with no area; the buffer is remade once the view has a size again.
        if (w == 0 || h == 0)
        	return;
        resize(mNative, w, h);
        // The old buffer is recycled before being replaced, and mCanvas is rebuilt because the old
        // one still points at the recycled bitmap.
        mBitmap.recycle();
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas();
        mCanvas.setBitmap(mBitmap);
        mGraphBounds.set(0, 0, w, h);
        RefreshMap();
    }
    
    public void invalidateView()
    {
    	// postInvalidate can be called from any thread, unlike invalidate.
    	postInvalidate();
    }
 
    public void onDraw(Canvas canvas)
    {
    	Log.d("mapcontrol","onDraw");
        super.onDraw(canvas);
        // Opaque white fill so areas the scaled map bitmap does not cover show white rather than
        // the previous frame.
        mCanvas.drawARGB(255, 255, 255, 255);
        Rect src;
        RectF dst;
        android.graphics.Paint paint = new android.graphics.Paint();
        Bitmap bitmapMapcontrol = getMapControlBitmap(mNative);
        int w=0;
        int h=0;
        // Every branch copies the full view-sized area of the native bitmap into a destination
        // rectangle; a width or height of 0 from the geometry source falls back to the view's own
        // size.
        if (null == mTool)
		{
			if (null != mMultiTouchTool)
			{
				src = new Rect(0, 0, getWidth(), getHeight());
				w=getWidth();
				h=getHeight();
				if(mMultiTouchTool.GetMapWidth()>0)
				{
					w = mMultiTouchTool.GetMapWidth();
				}
				if(mMultiTouchTool.GetMapHeight()>0)
				{
					h = mMultiTouchTool.GetMapHeight();
				}
				dst = new RectF(mMultiTouchTool.GetMapLeft(), mMultiTouchTool
						.GetMapTop(), mMultiTouchTool.GetMapLeft() + w,
						mMultiTouchTool.GetMapTop() + h);
				mCanvas.drawBitmap(bitmapMapcontrol, src, dst, paint);
			}
			else
			{
				mCanvas.drawBitmap(bitmapMapcontrol, 0, 0, paint);
			}
		}
		else
		{
			if (mTool.ZoomByMultiTouchFirst())
			{
				if (null != mMultiTouchTool)
				{
					// All-zero pinch geometry means no pinch preview is active, so the tool's own
					// pan or zoom geometry is used instead.
					if (0 == mMultiTouchTool.GetMapLeft() && 0 == mMultiTouchTool.GetMapTop()
							&& 0 == mMultiTouchTool.GetMapWidth() && 0 == mMultiTouchTool.GetMapHeight())
					{
						src = new Rect(0, 0, getWidth(), getHeight());
						w=getWidth();
						h=getHeight();
						if(mTool.GetMapWidth()>0)
						{
							w = mTool.GetMapWidth();
						}
						if(mTool.GetMapHeight()>0)
						{
							h = mTool.GetMapHeight();
						}
						dst = new RectF(mTool.GetMapLeft(), mTool.GetMapTop(), 
								mTool.GetMapLeft() + w, mTool.GetMapTop() + h);
						Log.d("onDraw","mTool-"+dst.toString());
						mCanvas.drawBitmap(bitmapMapcontrol, src, dst, paint);
					}
					else
					{
						src = new Rect(0, 0, getWidth(), getHeight());
						w=getWidth();
						h=getHeight();
						if(mMultiTouchTool.GetMapWidth()>0)
						{
							w = mMultiTouchTool.GetMapWidth();
						}
						if(mMultiTouchTool.GetMapHeight()>0)
						{
							h = mMultiTouchTool.GetMapHeight();
						}
						dst = new RectF(mMultiTouchTool.GetMapLeft(), mMultiTouchTool.GetMapTop(), 
								mMultiTouchTool.GetMapLeft() + w, mMultiTouchTool.GetMapTop() + h);
						Log.d("onDraw","mMultiTouchTool-"+dst.toString());
						mCanvas.drawBitmap(bitmapMapcontrol, src, dst, paint);
					}
				}
				else
				{
					src = new Rect(0, 0, getWidth(), getHeight());
					w=getWidth();
					h=getHeight();
					if(mTool.GetMapWidth()>0)
					{
						w = mTool.GetMapWidth();
					}
					if(mTool.GetMapHeight()>0)
					{
						h = mTool.GetMapHeight();
					}
					dst = new RectF(mTool.GetMapLeft(), mTool.GetMapTop(), 
							mTool.GetMapLeft() + w, mTool.GetMapTop() + h);
					mCanvas.drawBitmap(bitmapMapcontrol, src, dst, paint);
				}
			}
			else
			{
				src = new Rect(0, 0, getWidth(), getHeight());
				w=getWidth();
				h=getHeight();
				if(mTool.GetMapWidth()>0)
				{
					w = mTool.GetMapWidth();
				}
				if(mTool.GetMapHeight()>0)
				{
					h = mTool.GetMapHeight();
				}
				dst = new RectF(mTool.GetMapLeft(), mTool.GetMapTop(), 
						mTool.GetMapLeft() + w, mTool.GetMapTop() + h);
				mCanvas.drawBitmap(bitmapMapcontrol, src, dst, paint);
			}
		}
        
		// Order of layers: map bitmap, then draw listeners, then bound tools, then the current
		// tool, so later ones paint over earlier ones.
		notifyOnDrawEvent(mCanvas);
		for (int i=0;i<mToolList.size();i++)
		{
			mToolList.get(i).onMapControlDraw(mCanvas);
		}
        if (null != mTool)
        {
        	// The current tool is drawn here only if BindTool has not added it, so it is never
        	// drawn twice in one frame.
        	if (!mToolList.contains(mTool))
        		mTool.onMapControlDraw(mCanvas);
        }
        // The finished offscreen frame is copied to the view in a single draw.
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        Log.d("mapcontrol","onDraw ok");
    }
    
    /**
     * 绘制Element
     * @param element Element对象
     */
    public void DrawElement(Element element)
    {
        drawElement(mNative, element);
    }
    
    /**
     * 绘制文字
     * @param text 文字内容
     * @param x x像素坐标
     * @param y y像素坐标
     * @param angle 角度
     */
    public void DrawText(String text,int x,int y,int angle)
    {
    	drawText(mNative, text, x, y, angle);
    }
    
    /**
     * 添加一个刷新事件监听者
     * @param arml 刷新事件监听者
     */
    public void addRefreshMapListener(OnRefreshMapListener arml)
    {
        // Listeners get onBeforeRefreshMap and onAfterRefreshMap on the paint thread, not on the
        // UI thread.
        mRefreshMapRepository.addElement(arml);
    }
    
    /**
     * 添加一个绘图事件监听者
     * @param arml 绘图事件监听者
     */
    public void addDrawListener(OnDrawListener arml)
    {
        mDrawRepository.addElement(arml);
    }
    
    /**
     * 通知绘图事件
     * @param canvas 绘图画布对象
     */
    public void notifyOnDrawEvent(Canvas canvas)
    {
        // Runs inside onDraw with the offscreen canvas, so anything drawn here ends up in the
        // frame copied to the view.
        Enumeration enu = mDrawRepository.elements();
        while (enu.hasMoreElements())
        {
            OnDrawListener arml = (OnDrawListener) enu.nextElement();
            arml.onDraw(canvas);
        }
    }
    
    /**
     * 通知刷新事件
     * @param event 刷新事件对象
     */
    public void notifyBeforeRefreshMapEvent(RefreshMapEvent event)
    {
        Enumeration enu = mRefreshMapRepository.elements();
        while (enu.hasMoreElements())
        {
            OnRefreshMapListener arml = (OnRefreshMapListener) enu.nextElement();
            arml.onBeforeRefreshMap(event);
        }
    }
    
    /**
     * 通知刷新事件
     * @param event 刷新事件对象
     */
    public void notifyAfterRefreshMapEvent(RefreshMapEvent event)
    {
        Enumeration enu = mRefreshMapRepository.elements();
        while (enu.hasMoreElements())
        {
            OnRefreshMapListener arml = (OnRefreshMapListener) enu.nextElement();
            arml.onAfterRefreshMap(event);
        }
    }

    /**
     * 移除指定刷新事件监听者
     * @param arml 刷新事件监听者
     */
    public void removeAfterRefreshMapListener(OnRefreshMapListener arml)
    {
        // Vector.remove takes out only the first matching entry, so a listener added twice still
        // gets one of its two calls afterwards.
        mRefreshMapRepository.remove(arml);
    }

    /**
     * 移除指定绘图事件监听者
     * @param arml 绘图事件监听者
     */
    public void removeDrawListener(OnDrawListener arml)
    {
        mDrawRepository.remove(arml);
    }
    
    
    static
    {
    	// Runs once when the class loads, before any native method below can be called.
    	System.loadLibrary("SwiftJni");
    }
    
    /**
     * Apart from initMapControl and testIO, each of these takes the handle that initMapControl
     * returned.
     */
    private static native int initMapControl();
    private static native Map getMap(int handle);
    private static native Map setMap(int handle, Map map);
    private static native void setBackGroupColor(int handle,int red,int green,int blue);
    private static native int getBackGroupColorR(int handle);
    private static native int getBackGroupColorG(int handle);
    private static native int getBackGroupColorB(int handle);
    private static native void refreshMapNew(int handle);
    private static native void breakPaint(int handle);
    private static native void heartbeat(int handle);
    private static native void testIO();
    private static native int refreshing(int handle);
    private static native void setCenter(int handle,Point pt);
    private static native Point getCenter(int handle);
    private static native Rectangle getBounds(int handle);
    private static native Rectangle getFullEnvelope(int handle);
    private static native void setScale(int handle,double scale);
    private static native double getScale(int handle);
    private static native void setBounds(int handle,Rectangle rect);
    private static native Point fromPixel(int handle,int x, int y);
    private static native android.graphics.Point toPixel(int handle,double x, double y);
    private static native Paint setPaint(int handle,Paint paint);
    private static native Paint getPaint(int handle);
    private static native void setDodgeLabel(int handle,int b);
    private static native int getDodgeLabel(int handle);
    private static native int encoderFile(int handle,String filename,int imagetype);
    private static native Bitmap getMapControlBitmap(int handle);
    private static native int fromMWDOC(int handle,String docname);
    private static native int toMWDOC(int handle,String docname,int overwrite);
    
    private static native void resize(int handle, int width, int height);
    private static native void drawElement(int handle, Element element);
    private static native void drawText(int handle,String text,int x,int y,int angle);
    
}
