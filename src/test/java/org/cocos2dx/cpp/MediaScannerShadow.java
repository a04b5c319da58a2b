package org.cocos2dx.cpp;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the device's media scanner, which Robolectric leaves silent: each scan completes at once. */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {
	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		for (String path : paths)
			callback.onScanCompleted(path, Uri.fromFile(new File(path)));
	}
}
