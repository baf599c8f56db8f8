/*
 * Sends screen and event hits to Google Analytics through one lazily created instance. getInstance
 * returns the holder's Analytics, whose constructor builds a GoogleTracker bound to the MyApp
 * application, and sendEvent forwards each call through the EventSender interface to it.
 */
package com.qualalix.tome.helper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.qualalix.tome.main.MyApp;

public final class Analytics {

	private static final class AnalyticsHolder {
		private static final Analytics instance = new Analytics();
	}

	private EventSender sender;

	public static Analytics getInstance() {
		return AnalyticsHolder.instance;
	}

	private Analytics() {
		sender = new GoogleTracker();
	}

	public final void sendEvent(final String screenName, final String details) {
		sender.send(screenName, details);
	}

	interface EventSender {
		void send(String screenName, String details);
	}

	final class GoogleTracker implements EventSender {

		private Tracker tracker;

		GoogleTracker() {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(MyApp.getInstance());
			tracker = analytics.newTracker("UA-XXXXXXXX-X");
			tracker.enableAdvertisingIdCollection(true);
			tracker.enableAutoActivityTracking(true);
			analytics.enableAutoActivityReports(MyApp.getInstance());
		}

		@Override
		public final void send(String screenName, String details) {
			// The screen name stays on the tracker for later hits, details fills both action and
			// label, and any exception is caught so sendEvent never throws.
			try {
				tracker.setScreenName(screenName);
				HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
						.setAction(details).setLabel(details);
				tracker.send(builder.build());
			} catch (Exception e) {
			}
		}
	}
}
