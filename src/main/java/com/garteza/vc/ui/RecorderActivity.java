/*
 * Records one video per take into a file created by FileUtil. A CountDownTimer caps each take at
 * MAX_DURATION and stops the recorder itself. Stopping, by button or by timer, opens
 * PlayVideoActiviy for the recorded path. This screen finishes only when that preview returns
 * RESULT_OK, so cancelling the preview comes back here for a new take. The button toggles on the
 * recorder's own isRecording state, and onDestroy stops the recorder again.
 */
package com.garteza.vc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garteza.vc.stub.CameraRecorder;
import com.garteza.vc.utils.FileUtil;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.ui.WinToast;

import java.io.File;

/**
 * 录制视频：最长10秒，录完进入 PlayVideoActiviy 预览，在那里确认使用或回来重录。
 * The file is named after the access_id extra (the user's uid) under FileUtil's camera folder.
 */
public class RecorderActivity extends BaseActivity implements View.OnClickListener {
	private static final long MAX_DURATION = 10000;
	private static final int REQUEST_PLAY = 1;

	private TextView tv_time;
	private Button btn_record;
	private CameraRecorder recorder = new CameraRecorder();
	private CountDownTimer timer;
	private String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder);
		setTitle("录制视频");
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_record = (Button) findViewById(R.id.btn_record);
		btn_record.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_record) {
			if (recorder.isRecording()) {
				stopRecord();
			} else {
				startRecord();
			}
		}
	}

	private void startRecord() {
		String accessId = getIntent().getStringExtra("access_id");
		// A missing extra becomes an empty id rather than null when the file is named.
		File file = FileUtil.getOutputMediaFile(accessId == null ? "" : accessId, FileUtil.MEDIA_TYPE_VIDEO);
		// A null file means no output file could be created. Recording does not start and the
		// button keeps its start text.
		if (file == null) {
			WinToast.makeText(mcontext, "无法创建视频文件").show();
			return;
		}
		videoPath = file.getPath();
		try {
			recorder.start(videoPath);
		} catch (Exception e) {
			e.printStackTrace();
			WinToast.makeText(mcontext, "录制失败").show();
			return;
		}
		btn_record.setText("停止录制");
		// Recording stops by itself at the limit.
		timer = new CountDownTimer(MAX_DURATION, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks every 1000 ms, and integer division shows whole seconds left; 9400 ms
				// shows 9.
				tv_time.setText("剩余" + (millisUntilFinished / 1000) + "秒");
			}

			@Override
			public void onFinish() {
				stopRecord();
			}
		};
		timer.start();
	}

	private void stopRecord() {
		if (timer != null) {
			// Cancelling first prevents the timer's onFinish from stopping again after a manual
			// stop.
			timer.cancel();
		}
		recorder.stop();
		btn_record.setText("开始录制");
		// The preview either takes the video, which closes this screen too, or comes back here
		// for another take.
		Intent intent = new Intent(this, PlayVideoActiviy.class);
		intent.putExtra("path", videoPath);
		startActivityForResult(intent, REQUEST_PLAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the preview's OK closes this screen. A cancelled preview leaves it open for
		// re-recording.
		if (requestCode == REQUEST_PLAY && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		// Stops the recorder on exit whether or not a take is in progress.
		recorder.stop();
	}
}
