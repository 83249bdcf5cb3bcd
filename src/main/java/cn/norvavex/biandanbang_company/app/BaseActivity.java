package cn.norvavex.biandanbang_company.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base screen: registers itself with AppContext so exit() closes it too.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
	}
}
