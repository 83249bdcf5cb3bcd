/*
 * Lets one activity class run either as an ordinary FragmentActivity or inside a host activity
 * given to attach, choosing by mFrom. With mFrom 0 each override calls the FragmentActivity
 * version. With mFrom 1, window, view, resource and context calls go to mProxyActivity, and
 * lifecycle and input callbacks do nothing or return a fixed value. The plugin start and bind
 * helpers pass requests to the shared Z3PluginManager, with that as the calling activity.
 */
package com.zenleria.android.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenleria.android.plugin.internal.Z3Intent;
import com.zenleria.android.plugin.internal.Z3PluginManager;
import com.zenleria.android.plugin.internal.Z3PluginPackage;

public class Z3BasePluginFragmentActivity extends FragmentActivity implements Z3Plugin {

    /**
     * Receives view, window and context calls in hosted mode; attach sets it to the host, and
     * direct-mode onCreate sets it to this object.
     */
    protected FragmentActivity mProxyActivity;
    // 0: launched directly (internal), 1: hosted by a proxy activity (external)
    protected int mFrom = 0;
    /**
     * Created only in onCreate, so the start, bind and unbind helpers below work only after
     * onCreate has run.
     */
    protected Z3PluginManager mPluginManager;
    /**
     * Only attach sets this, so in direct mode it stays null; the code reads it only when mFrom is
     * 1.
     */
    protected Z3PluginPackage mPluginPackage;
    /**
     * Always assigned together with mProxyActivity and passed to the plugin manager as the calling
     * activity.
     */
    protected FragmentActivity that;


    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (mFrom == 0) {
            super.addContentView(view, params);
        } else {
            mProxyActivity.addContentView(view, params);
        }
    }

    /**
     * In hosted mode this must run before onCreate, because onCreate then skips super.onCreate and
     * builds mPluginManager from that, which only this method sets; the cast throws
     * ClassCastException if the host is not a FragmentActivity.
     */
    @Override
    public void attach(Activity proxyActivity, Z3PluginPackage pluginPackage) {
        Log.d("Z3BasePluginFragmentActivity", "attach: proxyActivity= " + proxyActivity);
        mProxyActivity = (FragmentActivity) proxyActivity;
        that = mProxyActivity;
        this.mPluginPackage = pluginPackage;
    }

    public int bindPluginService(Z3Intent service, ServiceConnection conn, int flags) {
        // In hosted mode an intent with no plugin package is pointed at this plugin's own package,
        // and a package that is already set is kept; in direct mode the intent is passed on
        // unchanged.
        if (mFrom == 1 && service.getPluginPackage() == null) {
            service.setPluginPackage(mPluginPackage.packageName);
        }
        return mPluginManager.bindPluginService(that, service, conn, flags);
    }

    @Override
    public View findViewById(int id) {
        if (mFrom == 0) {
            return super.findViewById(id);
        } else {
            return mProxyActivity.findViewById(id);
        }
    }

    @Override
    public void finish() {
        if (mFrom == 0) {
            super.finish();
        } else {
            mProxyActivity.finish();
        }
    }

    @Override
    public Context getApplicationContext() {
        return mFrom == 0 ? super.getApplicationContext() : mProxyActivity.getApplicationContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mFrom == 0 ? super.getClassLoader() : mProxyActivity.getClassLoader();
    }

    @Override
    public Intent getIntent() {
        return mFrom == 0 ? super.getIntent() : mProxyActivity.getIntent();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mFrom == 0 ? super.getLayoutInflater() : mProxyActivity.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mFrom == 0 ? super.getMenuInflater() : mProxyActivity.getMenuInflater();
    }

    /**
     * In hosted mode this reports the plugin's package name and not the host's, while getResources
     * and getClassLoader still come from the host.
     */
    @Override
    public String getPackageName() {
        return mFrom == 0 ? super.getPackageName() : mPluginPackage.packageName;
    }

    @Override
    public Resources getResources() {
        return mFrom == 0 ? super.getResources() : mProxyActivity.getResources();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return mFrom == 0 ? super.getSharedPreferences(name, mode) : mProxyActivity.getSharedPreferences(name, mode);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return mFrom == 0 ? super.getSupportFragmentManager() : mProxyActivity.getSupportFragmentManager();
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        return mFrom == 0 ? super.getSupportLoaderManager() : mProxyActivity.getSupportLoaderManager();
    }

    @Override
    public Object getSystemService(String name) {
        return mFrom == 0 ? super.getSystemService(name) : mProxyActivity.getSystemService(name);
    }

    @Override
    public Window getWindow() {
        return mFrom == 0 ? super.getWindow() : mProxyActivity.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return mFrom == 0 ? super.getWindowManager() : mProxyActivity.getWindowManager();
    }

    /**
     * From here on, each lifecycle and input callback runs the framework code only in direct mode;
     * in hosted mode the void ones do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFrom == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFrom == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mFrom becomes 1 only through the extra.from value in this bundle, and with no bundle or
        // no key it stays 0; for example, a bundle holding extra.from = 1 skips super.onCreate and
        // keeps the host set by attach.
        if (null != savedInstanceState) {
            mFrom = savedInstanceState.getInt("extra.from", 0);
        }

        if (mFrom == 0) {
            super.onCreate(savedInstanceState);
            mProxyActivity = this;
            that = mProxyActivity;
        }

        // At this point that is this object in direct mode or the attached host in hosted mode, so
        // the manager is looked up with whichever activity is live.
        mPluginManager = Z3PluginManager.getInstance(that);
        Log.d(
                "Z3BasePluginFragmentActivity",
                "onCreate: from= " + (mFrom == 0 ? "Constants.FROM_INTERNAL" : "FROM_EXTERNAL")
        );
    }

    /**
     * In hosted mode the menu is reported as handled (true) and nothing is inflated by this class.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mFrom == 0 ? super.onCreateOptionsMenu(menu) : true;
    }

    @Override
    public void onDestroy() {
        if (mFrom == 0) {
            super.onDestroy();
        }
    }

    /**
     * In hosted mode key, touch and menu-item events return false, which tells the framework the
     * event was not consumed here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mFrom == 0 ? super.onKeyUp(keyCode, event) : false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mFrom == 0) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mFrom == 0 ? super.onOptionsItemSelected(item) : false;
    }

    @Override
    public void onPause() {
        if (mFrom == 0) {
            super.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (mFrom == 0) {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (mFrom == 0) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (mFrom == 0) {
            super.onResume();
        }
    }

    /**
     * Only direct mode saves state through the framework; in hosted mode outState is left
     * untouched by this override.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mFrom == 0) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        if (mFrom == 0) {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mFrom == 0) {
            super.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mFrom == 0 ? super.onTouchEvent(event) : false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (mFrom == 0) {
            super.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mFrom == 0) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * All three setContentView overloads send the layout to the host's window in hosted mode, and
     * findViewById also asks the host, so views set here can be found again.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (mFrom == 0) {
            super.setContentView(layoutResID);
        } else {
            mProxyActivity.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (mFrom == 0) {
            super.setContentView(view);
        } else {
            mProxyActivity.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mFrom == 0) {
            super.setContentView(view, params);
        } else {
            mProxyActivity.setContentView(view, params);
        }
    }

    /**
     * This is the same path as startPluginActivityForResult with a fixed request code of -1, and
     * it applies the same package filling.
     */
    public int startPluginActivity(Z3Intent intent) {
        return startPluginActivityForResult(intent, -1);
    }

    public int startPluginActivityForResult(Z3Intent intent, int requestCode) {
        if (mFrom == 1 && intent.getPluginPackage() == null) {
            intent.setPluginPackage(mPluginPackage.packageName);
        }
        // The result is whatever the plugin manager returns. that is the host in hosted mode and
        // this object in direct mode.
        return mPluginManager.startPluginActivityForResult(that, intent, requestCode);
    }

    public int startPluginService(Z3Intent intent) {
        if (mFrom == 1 && intent.getPluginPackage() == null) {
            intent.setPluginPackage(mPluginPackage.packageName);
        }
        return mPluginManager.startPluginService(that, intent);
    }

    /**
     * Unbinding fills in the same missing plugin package as bindPluginService, so a bind and an
     * unbind made with matching intents name the same package.
     */
    public int unBindPluginService(Z3Intent service, ServiceConnection conn) {
        if (mFrom == 1 && service.getPluginPackage() == null) {
            service.setPluginPackage(mPluginPackage.packageName);
        }
        return mPluginManager.unBindPluginService(that, service, conn);
    }
}
