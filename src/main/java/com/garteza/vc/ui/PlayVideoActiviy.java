/*
 * Plays the video named by the "path" extra, treating values that start with "http" as network
 * URIs and all others as local files. The OK button passes the path to the static
 * PickFinishListener, returns RESULT_OK and closes. The cancel button deletes a local file and
 * closes. Because the listener is static, it has to be set before this screen is started, and it
 * stays set afterwards.
 */
package com.garteza.vc.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garteza.vc.utils.FileUtil;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;

/**
 * 视频预览：播放 path 指向的视频文件或网址；“使用视频”把路径交给 setOnPickFinishListener 设下的
 * 监听并关闭，“重新录制”删掉录好的文件并回到录制。
 */
public class PlayVideoActiviy extends BaseActivity implements View.OnClickListener {

	/**
	 * 视频选定后的回调
	 */
	public interface PickFinishListener {
		void onPickFinish(String path);
	}

	private static PickFinishListener pickFinishListener;

	public static void setOnPickFinishListener(PickFinishListener listener) {
		pickFinishListener = listener;
	}

	private VideoView videoView;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		setTitle("视频预览");
		path = getIntent().getStringExtra("path");
		videoView = (VideoView) findViewById(R.id.videoView);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		videoView.setMediaController(new MediaController(this));
		// With no path nothing plays, but OK still passes null to the listener.
		if (path != null) {
			if (path.startsWith("http")) {
				videoView.setVideoURI(Uri.parse(path));
			} else {
				videoView.setVideoPath(path);
			}
			videoView.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				if (pickFinishListener != null) {
					pickFinishListener.onPickFinish(path);
				}
				// RESULT_OK is what makes RecorderActivity close as well.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.btn_cancel:
				// Only local recordings are deleted; a network video is left in place.
				if (path != null && !path.startsWith("http")) {
					FileUtil.deleteFile(path);
				}
				// Finishing without setting a result returns RESULT_CANCELED, so RecorderActivity
				// stays open for another take.
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses playback whenever this screen leaves the foreground.
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}
}
