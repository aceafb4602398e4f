/*
 * Small working replacement of Album 1.x's Album: album(activity) gives the picker's builder,
 * whose start() opens the system image picker; parseResult(data) turns the picker's answer into
 * file paths (content the picker hands as a content:// URI is copied into the app's cache
 * folder "album"). Like Album's own screen, the result keeps the list given to checkedList()
 * (without empty entries) in front of the new pictures, of which at most selectCount are taken.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Album {

	/** The picker last started: its context, checked list and count limit. */
	private static Context context;
	private static List<String> checked = new ArrayList<String>();
	private static int selectCount = 1;

	public static AlbumWrapper album(Activity activity) {
		return new AlbumWrapper(activity);
	}

	static void started(Activity activity, List<String> checkedList, int count) {
		context = activity.getApplicationContext();
		checked = new ArrayList<String>();
		if (checkedList != null) {
			for (String path : checkedList) {
				if (path != null && path.length() > 0) {
					checked.add(path);
				}
			}
		}
		selectCount = count;
	}

	public static ArrayList<String> parseResult(Intent data) {
		ArrayList<String> paths = new ArrayList<String>(checked);
		List<Uri> uris = new ArrayList<Uri>();
		if (data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		for (int i = 0; i < uris.size() && i < selectCount; i++) {
			String path = toPath(uris.get(i), i);
			if (path != null) {
				paths.add(path);
			}
		}
		return paths;
	}

	private static String toPath(Uri uri, int index) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File dir = new File(context.getCacheDir(), "album");
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
