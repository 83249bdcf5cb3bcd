package cn.norvavex.biandanbang_company.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel view: the view OnWheelChangedListener and OnWheelScrollListener report on.
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
