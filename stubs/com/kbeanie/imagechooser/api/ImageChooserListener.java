/*
 * Small working replacement of kbeanie ImageChooser's ImageChooserListener: told the chosen
 * picture, or why none could be had. Called on a worker thread.
 */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
	void onImageChosen(ChosenImage image);

	void onError(String reason);
}
