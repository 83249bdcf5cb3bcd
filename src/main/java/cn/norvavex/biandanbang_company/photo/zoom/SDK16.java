/*
 * Wraps the API 16 View.postOnAnimation so the Runnable runs on the next animation frame.
 */
package cn.norvavex.biandanbang_company.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable run) {
		view.postOnAnimation(run);
	}
}
