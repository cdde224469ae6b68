/*
 * Settings screen. onCreate finds the font-size, clear-cache and feedback views, shows the current
 * font-size label and wires the back button once. onStart attaches the other click listeners, each
 * given this activity.
 */
package com.rk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingActivity extends Activity {
	/**
	 * Created when the activity object is constructed, before onCreate runs.
	 */
	Handler handler = new SettingHandler(this);
	TextView fontSizeValue;
	RKApplication app;
	private RelativeLayout fontSizeLayout;
	private TextView clearCacheView;
	private TextView opinionView;
	/**
	 * Package-private so listeners given this activity can show or read the feedback board.
	 */
	View messageBoard;
	private ImageButton cancelButton;
	private ImageButton submitButton;
	EditText messageEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_paper_view);
		// 退出按钮点击事件
		ImageButton settingBack = (ImageButton) findViewById(R.id.setting_back);
		// 返回按钮点击触发
		settingBack.setOnClickListener(new SettingBackClickListener(this));

		app = (RKApplication) getApplication();
		fontSizeLayout = (RelativeLayout) findViewById(R.id.fontSize);
		opinionView = (TextView) findViewById(R.id.opinion);
		fontSizeValue = (TextView) findViewById(R.id.tvFontSizeVal);
		clearCacheView = (TextView) findViewById(R.id.clearCache);

		messageBoard = findViewById(R.id.layout_yj_messagebord);
		// These three views are looked up inside the feedback board layout rather than the whole
		// window.
		cancelButton = (ImageButton) findViewById(R.id.layout_yj_messagebord).findViewById(
				R.id.layout_setting_messagebord_cancle);
		submitButton = (ImageButton) findViewById(R.id.layout_yj_messagebord).findViewById(
				R.id.layout_setting_messagebord_submit);
		messageEdit = (EditText) findViewById(R.id.layout_yj_messagebord).findViewById(R.id.layout_setting_messagebord_edit);

		// Only values 1 to 3 set a label; any other value keeps the text from the layout.
		switch (AppContext.fontSize) {
		case 1:
			fontSizeValue.setText("小号字");
			break;
		case 2:
			fontSizeValue.setText("中号字");
			break;
		case 3:
			fontSizeValue.setText("大号字");
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs each time the screen becomes visible again, so the listeners are replaced
		// by fresh instances each time.
		bindListeners();
	}

	private void bindListeners() {
		fontSizeLayout.setOnClickListener(new FontSizeClickListener(this));
		clearCacheView.setOnClickListener(new ClearCacheClickListener(this));
		opinionView.setOnClickListener(new ShowFeedbackClickListener(this));
		cancelButton.setOnClickListener(new HideFeedbackClickListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	};
}
