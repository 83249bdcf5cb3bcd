package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.norvavex.biandanbang_company.ui.GuideActivity;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric, the host, against the stand-in server.
 * It starts GuideActivity as Android would (or the activity named by -Dstart.activity, with extras from
 * -Dstart.extras=key=value,...), then each activity the app itself starts, and writes a PNG of each
 * screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		String name = System.getProperty("start.activity", "");
		Intent intent = new Intent();
		if (name.isEmpty()) {
			intent.setClassName("cn.norvavex.biandanbang_company", GuideActivity.class.getName());
		} else {
			intent.setClassName("cn.norvavex.biandanbang_company", name.startsWith(".") ? "cn.norvavex.biandanbang_company" + name : name);
			for (String pair : System.getProperty("start.extras", "").split(",")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			write(activity, screen);
			intent = shadowOf(activity).getNextStartedActivity();
			while (intent != null && intent.getComponent() == null) {
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	/** Lets the app's background requests finish and the main looper run their callbacks. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static void write(Activity activity, int screen) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int width = 720, height = 1280;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
