package cn.norvavex.biandanbang_company;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvavex.biandanbang_company.utils.SpUtil;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the stand-in server, fresh seed data, and the steps a user's phone takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() {
		StandInServer.start();
		StandInServer.reset();
	}

	/** Lets background requests finish and the main looper run their callbacks. */
	public static void settle() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static SharedPreferences prefs() {
		return SpUtil.getSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The prefs LoginActivity saves for the demo merchant. */
	public static void loggedIn() {
		prefs().edit().putInt("MerchantID", 1).putString("phone_numberResult", "13800138000")
				.putString("username", "张明").putString("nickname", "明明").putString("cardNumber", "").commit();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity the screen started, skipping plain intents without a component. */
	public static Intent next(Activity activity) {
		Intent intent;
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent;
	}
}
