/*
 * Small working replacement of kbeanie ImageChooser's ChosenImage: the picture ImageChooserManager
 * hands to its listener.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {

	private final String fileThumbnail;

	ChosenImage(String fileThumbnail) {
		this.fileThumbnail = fileThumbnail;
	}

	/** Path of the thumbnail file (the picture itself when no thumbnail was made). */
	public String getFileThumbnail() {
		return fileThumbnail;
	}
}
