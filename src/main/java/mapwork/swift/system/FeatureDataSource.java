/*
 * Extends DataSource with edit sessions on the same native handle. StartEdit begins a session,
 * StartEditOperation and StopEditOperation bracket each operation, BackEditOperation and
 * RepeatEditOperation move over recorded operations, and StopEdit ends the session. Native int
 * results become Booleans, with 1 meaning true.
 */
package mapwork.swift.system;

public class FeatureDataSource extends DataSource{
	
	public enum SaveMode 
	{
		SMFast ,
		SMCompress
	}
	
	public Boolean StartEdit()
	{
		return 1==beginEdit(mNative) ? true : false;
		
	}

	public void SaveEdit()
	{
		saveEdit(mNative);		
	}

	public Boolean StopEdit(Boolean issave)
	{
		// issave is unboxed, so null throws NullPointerException; true is sent as 1 and false as
		// 0.
		int iissave = 0;
		if(issave)
			iissave = 1;
		
		return 1==stopEdit(mNative, iissave) ? true : false;
	
	}

	public Boolean IsStartEdit()
	{
		return 1==isStartEdit(mNative) ? true : false;
	
	}

	public void StartEditOperation()
	{
		beginEditOperation(mNative);	
	}

	public void StopEditOperation()
	{
		stopEditOperation(mNative);	
	}

	public Boolean BackEditOperation()
	{
		return 1==backEditOperation(mNative) ? true : false;
	
	}

	public Boolean RepeatEditOperation()
	{
		return 1==repeatEditOperation(mNative) ? true : false;
	}

	public int GetEditOperationCount()
	{
		return getEditOperationCount(mNative);
	}
	

	private static native int beginEdit(int nPtr);
	
	private static native void saveEdit(int nPtr);
	
	private static native int stopEdit(int nPtr, int issave);
	
	private static native int isStartEdit(int nPtr);
	
	private static native void beginEditOperation(int nPtr);
	
	private static native void stopEditOperation(int nPtr);
	
	private static native int backEditOperation(int nPtr);
	
	private static native int repeatEditOperation(int nPtr);
	
	private static native int getEditOperationCount(int nPtr);
	
}
