/*
 * Colour palette for ColorPickerDialog: a band of hues across the top that the user touches to pick
 * a colour, and below it a box filled with the picked colour.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	private int mColor;
	private Paint mPaint = new Paint();

	public ColorPickerView(Context context, int color) {
		super(context);
		mColor = color;
	}

	/**
	 * The hue of the column at x: 0 at the left edge up to 360 at the right edge.
	 */
	private int ColorAt(float x) {
		float hue = 360f * Math.max(0, Math.min(x, getWidth() - 1)) / Math.max(1, getWidth());
		return Color.HSVToColor(new float[] { hue, 1f, 1f });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int band = getHeight() / 2;
		for (int x = 0; x < getWidth(); x++) {
			mPaint.setColor(ColorAt(x));
			canvas.drawRect(x, 0, x + 1, band, mPaint);
		}
		mPaint.setColor(mColor);
		canvas.drawRect(0, band, getWidth(), getHeight(), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getY() < getHeight() / 2) {
			mColor = ColorAt(event.getX());
			invalidate();
		}
		return true;
	}
}
