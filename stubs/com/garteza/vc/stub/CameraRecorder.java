/*
 * Stand-in for the camera video recorder that RecorderActivity drives. There is no camera here:
 * start(path) only creates the (empty) output file and notes the time, and stop() ends the
 * "recording" and answers how long it ran. Nothing is captured.
 */
package com.garteza.vc.stub;

import java.io.File;
import java.io.IOException;

public class CameraRecorder {
	private File output;
	private long startTime;
	private boolean recording;

	public void start(String path) throws IOException {
		output = new File(path);
		if (output.getParentFile() != null) {
			output.getParentFile().mkdirs();
		}
		output.createNewFile();
		startTime = System.currentTimeMillis();
		recording = true;
	}

	/** Milliseconds since start(), or 0 when nothing was started. */
	public long stop() {
		if (!recording) {
			return 0;
		}
		recording = false;
		return System.currentTimeMillis() - startTime;
	}

	public boolean isRecording() {
		return recording;
	}
}
