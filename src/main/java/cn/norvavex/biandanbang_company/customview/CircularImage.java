/*
 * An ImageView whose whole drawing is clipped to the largest circle that fits in the view.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 类名：CircularImage
 * 功能：圆形头像，画面裁成内切圆。
 */
public class CircularImage extends ImageView {
	private Path path = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 背景和图片都裁成圆形（头像也有设成背景的）。 */
	@Override
	public void draw(Canvas canvas) {
		path.reset();
		// Centre is the middle of the view, radius half the shorter side: a 200 by 100 view gets a
		// circle of radius 50 at (100, 50).
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(path);
		super.draw(canvas);
		canvas.restore();
	}
}
