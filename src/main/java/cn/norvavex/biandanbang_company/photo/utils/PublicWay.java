/*
 * Holds app-wide static state: a number set to 8 and a shared list of activities.
 */
package cn.norvavex.biandanbang_company.photo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num=8;
	public static List<Activity> activityList=new ArrayList<Activity>();
}
