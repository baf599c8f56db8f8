/*
 * Starts other apps for two user actions: sending text with an ACTION_SEND intent, and opening
 * this app's store listing. Every intent gets FLAG_ACTIVITY_NEW_TASK, so any Context, not only an
 * Activity, can start it.
 */
package com.qualalix.tome.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.qualalix.tome.R;

import java.util.List;

public final class Sharing {

	public static void shareText(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.app_share_title));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(intent);
	}

	/**
	 * 评分
	 */
	public static void rateApp(Context context) {
		// Builds a market: link to this package; the activities able to open it are then searched
		// for the Play Store package.
		String str = "market://details?id=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		boolean marketFound = false;

		//优先查找安装了Google Play的应用市场。
		final List<ResolveInfo> otherApps = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (ResolveInfo otherApp : otherApps) {
			ActivityInfo otherAppActivity = otherApp.activityInfo;
			if (otherAppActivity != null && "com.android.vending".equals(otherAppActivity.packageName)) {
				ComponentName componentName = new ComponentName(
						otherAppActivity.packageName, otherAppActivity.name);
				// Pinning the component makes the Play Store open the link even when other market
				// apps also handle it.
				intent.setComponent(componentName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				marketFound = true;
				break;
			}
		}

		//如果没有安装Google Play，则使用浏览器打开。
		if (!marketFound) {
			String url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
			// Web fallback; a failure to start an activity here, such as having no browser
			// installed, is caught and ignored.
			try {
				Uri uri = Uri.parse(url);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(browserIntent);
			} catch (Exception e) {
				//不做处理
			}
		}
	}
}
