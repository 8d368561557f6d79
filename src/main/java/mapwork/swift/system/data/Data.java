/*
 * Base of natively backed values; subclasses override GetType, which here reports DTUnknown.
 */
package mapwork.swift.system.data;

public class Data
{
	public enum DataType
	{
		DTUnknown,
		DTInt,
		DTDouble,
		DTString
	};
	protected int mNative;

	public DataType GetType()
	{
		return DataType.DTUnknown;
	}
}
