package com.ixnevan.teamviewerlib.session;

import android.content.Context;
import android.content.res.Resources;

import com.ixnevan.corelib.context.ContextHolder;

/**
 * Static helper class to allow easy access to the {@link Context} in which the library is used.
 * The context is used for a variety of different tasks within the library.
 */
public class AppContext {
	/**
	 * Set the context this library is used in.
	 * @param context A {@link Context} whose application context is stored for the library.
	 */
	public static void initialize(Context context) {
		ContextHolder.setContext(context.getApplicationContext());
	}

	/**
	 * Get the context associated with this library.
	 * @return The {@link Context} held for the library.
	 */
	public static Context getContext() {
		return ContextHolder.getContext();
	}

	// convenience methods
	public static Resources getResources() {
		return getContext().getResources();
	}
	public static String getString(int resId) {
		return getContext().getString(resId);
	}
	public static Object getSystemService(String name) { return getContext().getSystemService(name); }
}
