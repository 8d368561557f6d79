/*
 * Browses the file system as a ListView. RefreshList reads mCurDir, then filters and sorts its
 * entries into name/type maps shown by a two-line SimpleAdapter. The click handler descends into a
 * directory, jumps to root, goes up one level or selects a file, then reports the result to every
 * registered FileListItemListener. Each refresh clears the selected name, so GetFileName only
 * returns a file picked since the last directory change.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Vector;

public class FileListControl extends ListView {
    /**
     * Each row map holds "name" and "type". The type is "[dir]", "[file]", or empty for the "/"
     * and ".." navigation rows.
     */
    private ArrayList<HashMap<String,String>> mMylist;
    private String mCurDir = "/sdcard";
    private String mCurFileName = "";
    private Boolean m_IgnoreBeginWithDot = true;
    public AdapterView.OnItemClickListener mItemclick =
    	new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows are told apart by their type tag first. Both navigation rows have an empty
			// type, so they are then separated by name.
			if(mMylist.get(position).get("type").compareTo("[dir]") == 0) {				
				// Avoids a doubled slash when descending from root: "/" plus "sdcard" gives
				// "/sdcard", not "//sdcard".
				if (mCurDir.compareTo("/") == 0)
					mCurDir = mCurDir + mMylist.get(position).get("name");
				else
					mCurDir = mCurDir + "/" + mMylist.get(position).get("name");
				RefreshList();
				// Directory events carry the full new path, but file events carry only the bare
				// name, so a caller combines that name with GetDir.
				notifyAfterClickEvent(true,mCurDir);
			}
			else if (mMylist.get(position).get("type").compareTo("[file]") == 0)
			{
				mCurFileName = mMylist.get(position).get("name");
				notifyAfterClickEvent(false,mCurFileName);
			}
			else if (mMylist.get(position).get("name").compareTo("/") == 0)
			{
				mCurDir = "/";
				RefreshList();
				notifyAfterClickEvent(true,mCurDir);
			}
			else 
			{
				// Handles the ".." row: the path is cut at its last slash, so "/sdcard/maps"
				// becomes "/sdcard". "/sdcard" becomes the empty string, which is mapped back to
				// "/".
				int pathindex = mCurDir.lastIndexOf("/");
				mCurDir  = mCurDir.substring(0,pathindex);
				if (mCurDir.compareTo("") == 0)
					mCurDir = "/";
				RefreshList();
				notifyAfterClickEvent(true,mCurDir);
			}	
		}
	};
	
	public FileListControl(Context context) {
		super(context);
		// The list is filled from the initial "/sdcard" before any SetDir call can run.
		RefreshList();
		setOnItemClickListener(mItemclick);
	}
	
	public void ShowBeginWidthDot()
	{
		m_IgnoreBeginWithDot = false;
	}

	public void HideBeginWidthDot()
	{
		m_IgnoreBeginWithDot = true;
	}

	
	/**
	 * Only stores the path; the list still shows the old directory until SetExtFilter or a click
	 * refreshes it. Child names are appended after a "/", so dir should have no trailing slash
	 * unless it is "/".
	 */
	public void SetDir(String dir)
	{
		 mCurDir = dir;
	}
	
	public String GetDir()
	{
		return mCurDir;
	}
		
	/**
	 * Each entry is a suffix matched case-insensitively against the end of a file name. The entry
	 * ".*" accepts every file.
	 */
	private String[] mExtFilter = {".*"};
	
	public void SetExtFilter(String[] extfilter)
	{
		mExtFilter = extfilter;
		// Re-listing also clears the selected file name.
		RefreshList();   //re-apply filter.
	}
	
	public String[] GetExtFilter()
	{
		return mExtFilter;
	}
		
	public String GetFileName()
	{
		return mCurFileName;
	}
	
	private void RefreshList()
    {
		mCurFileName = "";
		mMylist = new ArrayList<HashMap<String,String>>();
		// The navigation rows appear only below root; at "/" the list holds just the entries
		// themselves.
		if ( mCurDir.compareTo("/") != 0)
		{
			 HashMap<String,String> map = new HashMap<String,String>();
			 map.put("name","/");
			 map.put("type","");
			 mMylist.add(map);
			 
		     HashMap<String,String> map1 = new HashMap<String,String>();
			 map1.put("name","..");
			 map1.put("type","");
			 mMylist.add(map1);
		}
		
		File file = new File(mCurDir);
		// listFiles gives null when the path cannot be listed as a directory. In that case the
		// list keeps only the navigation rows.
		File [] files = file.listFiles();
		if (files != null)
		Arrays.sort(files,new Comparator<File>()
		{
		    public int compare(File arg0, File arg1) {
		        String str1 = arg0.getName();
		        String str2 = arg1.getName();
		        return str1.compareToIgnoreCase(str2);
		    }
		    public boolean equals(Object obj)
		    {
		         return obj instanceof java.util.Comparator;
		    }
		});
		if (files != null)
		{
			for (int i = 0;i<files.length;i++) 
			{
				File f = files[i];
				 // While the flag is true, dot-prefixed files and directories are both skipped.
				 if ( (m_IgnoreBeginWithDot == true) && ( f.getName().startsWith(".")))
				 {
					 continue;
				 }
				 // Only files go through the extension filter, so every directory stays reachable.
				 // Entries that are neither a file nor a directory are dropped.
				 if ( f.isFile() )
				 {
					 if (ChkExtFilter(f))
					 {
						 HashMap<String,String> map = new HashMap<String,String>();
						 map.put("name", f.getName());
						 map.put("type", "[file]");
						 mMylist.add(map);						 
					 }
				 }
				 else if ( f.isDirectory() )
				 {
					 HashMap<String,String> map = new HashMap<String,String>();
					 map.put("name", f.getName());
					 map.put("type", "[dir]");
					 mMylist.add(map);					 
				 } 
			 }
		}
	        
        // simple_list_item_2 shows the name on the first line and the type tag on the second.
        final SimpleAdapter mSchedule = new SimpleAdapter(this.getContext(), 
				mMylist,
				android.R.layout.simple_list_item_2, 
				new String[] {"name", "type"}, 
				new int[] {android.R.id.text1,android.R.id.text2});		
        setAdapter(mSchedule);
    }
	
	/**
	 * Example with filter {".shp", ".tif"}: "Roads.SHP" ends in ".SHP", which equals ".shp"
	 * ignoring case, so it returns true. A name shorter than a suffix skips that suffix, which
	 * keeps the substring start from going negative. An empty filter array accepts no file.
	 */
	private Boolean ChkExtFilter(File file)
	{
		for (int i =0;i< mExtFilter.length;i++)	
		{
			if (".*".equals(mExtFilter[i]))
			{
				return true;
			}
			
			String filename = file.getName();
			if(filename.length() < mExtFilter[i].length())
				continue;
			String tmpext = filename.substring(filename.length() - mExtFilter[i].length());
			if ( tmpext.compareToIgnoreCase(mExtFilter[i]) == 0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Listeners are called in the order they were added.
	 */
	private Vector mFileListItemRepository = new Vector();
	
	/**
	 * Subclasses override onAfterClick; the base version does nothing.
	 */
	public static class FileListItemListener implements EventListener 
    {
       public void  onAfterClick(Boolean isDir, String sPath) {}
    }
 
    
    public void AddFileListItemListener(FileListItemListener arml)
    {
            mFileListItemRepository.addElement(arml);
    }

    
    private void notifyAfterClickEvent(Boolean isDir, String sPath)
    {
    	for (Enumeration enu = mFileListItemRepository.elements();enu.hasMoreElements();)
        {
    		FileListItemListener arml = (FileListItemListener)enu.nextElement();
            arml.onAfterClick(isDir,sPath);
        }
    } 
    
}
