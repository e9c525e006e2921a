package com.zenbenix.ado.chinesenewyear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Random;

/**
 * Falling snow drawn over the main screen. It takes no touches, so they reach the activity.
 */
public class SnowFallView extends View {
	private static final int FALL_PER_FRAME = 2;
	Drawable snowflake;
	// x and y of each flake's top left corner
	float[][] flakes;
	private final Random generator = new Random();

	public SnowFallView(Context context) {
		super(context);
		snowflake = context.getResources().getDrawable(R.drawable.snowflake);
		snowflake.setBounds(0, 0, snowflake.getIntrinsicWidth(), snowflake.getIntrinsicHeight());
		flakes = new float[Integer.parseInt(context.getString(R.string.max_snowflake))][2];
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for (float[] flake : flakes) {
			flake[0] = generator.nextFloat() * w;
			flake[1] = generator.nextFloat() * h;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (float[] flake : flakes) {
			flake[1] += FALL_PER_FRAME;
			if (flake[1] > getHeight()) {
				flake[1] = 0;
			}
			canvas.save();
			canvas.translate(flake[0], flake[1]);
			snowflake.draw(canvas);
			canvas.restore();
		}
		// Draws the next frame while the view is shown.
		invalidate();
	}
}
