/*
 * Point symbol built natively from a Font object and an int index.
 */
package mapwork.swift.draw2d;

public class PointSymbolFont extends PointSymbol {

	private static native int initPointSymbolFont(Font font, int index);
	public PointSymbolFont(Font font, int index)
	{
		mNative = initPointSymbolFont(font, index);
	}
	
	@Override
	public PointSymbolType GetType()
	{
		return PointSymbolType.Font;
	}
}
