package com.zenleria.android.app;

import android.app.Application;

/**
 * The framework's Application; MyApplication extends it.
 */
public class Z3Application extends Application {
}
