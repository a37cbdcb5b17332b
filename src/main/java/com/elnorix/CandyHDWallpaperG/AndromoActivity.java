/*
 * Base screen class whose onCreate calls the subclass's setContentView and only then looks up the
 * toolbar. So any layout must contain R.id.toolbar whenever isToolbarEnabled returns true.
 * Subclasses must supply analytics title, analytics type and the detail flag; the other hooks
 * default to false, an empty array or doing nothing. UpgradeChecker tests a name against
 * R.array.upgrades.
 */
package com.elnorix.CandyHDWallpaperG;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Arrays;

/**
 * Base of the app's screens: sets the screen's layout and, when the screen has one, its toolbar.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the toolbar lookup below, because findViewById can only find views once
		// the layout is inflated.
		setContentView();
		if (isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			// Up is shown only when the parent screen can be reached.
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	/** Sets the screen's layout. */
	protected abstract void setContentView();

	protected boolean isToolbarEnabled() {
		return false;
	}

	protected boolean isParentReachable() {
		return false;
	}

	protected void setToolbarTitle(int titleRes) {
		// The null check lets screens without a toolbar call this without failing.
		if (null != getSupportActionBar()) {
			getSupportActionBar().setTitle(titleRes);
		}
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract boolean isDetailActivity();

	protected abstract String getActivityTypeForAnalytics();

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	public String[] getParentClassNamesArray() {
		// Empty by default: a screen names no parent classes unless it overrides this.
		return new String[0];
	}

	/** Called when the ad service is ready to show a delayed ad. */
	public void onDelayedAdLoad() {
	}

	public static class UpgradeChecker {
		/** Whether the app was built with the named upgrade (R.array.upgrades). */
		public boolean hasUpgrade(Context context, String upgrade) {
			// Exact, case-sensitive match on the listed strings; a name that is not listed gives
			// false.
			return Arrays.asList(context.getResources().getStringArray(R.array.upgrades)).contains(upgrade);
		}
	}
}
