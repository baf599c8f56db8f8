/*
 * Copies plain text to the system clipboard, using a ClipboardManager fetched once from AppContext
 * when the class loads.
 */
package com.qualalix.tome.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.qualalix.library.AppContext;

public final class Clipboard {

	private static final ClipboardManager clipboard =
			(ClipboardManager) AppContext.getInstance().
					getSystemService(Context.CLIPBOARD_SERVICE);

	public static void copy(String str) {
		// Replaces any existing primary clip.
		ClipData clip = ClipData.newPlainText("tome", str);
		clipboard.setPrimaryClip(clip);
	}
}
