/*
 * Plain holder pairing a middle view with a right view.
 */
package cn.norvavex.biandanbang_company.db;

import android.view.View;

/**
 * 包含中/右view
 */
public class TimeViewInfo {
    public View middleView;
    public View rightView;
}
