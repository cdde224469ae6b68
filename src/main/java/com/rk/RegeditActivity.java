/*
 * Registration screen. onCreate sets the layout, finds the form views, creates a RegisterHandler
 * and attaches back and submit listeners, each given this activity. The screen closes through
 * closeActivity with a slide-out transition.
 */
package com.rk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 用户注册界面
 */
public class RegeditActivity extends Activity {
	private TextView titleView;
	private ImageButton backButton;
	/**
	 * Package-private so that other com.rk classes given this activity, such as its listeners, can
	 * read the form fields.
	 */
	EditText usernameEdit;
	EditText emailEdit;
	EditText passwordEdit;
	EditText passwordAgainEdit;
	
	private Button submitButton;
	View zdView;
	Handler handler; 

	RKApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regedit);
		// Views are found before listeners are bound, since bindListeners dereferences the
		// buttons.
		initViews();
		initHandler();
		bindListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();

		loadData();
	}

	/**
	 * 初始化视图</br>
	 */
	private void initViews() {
		// currentPageName is static, so it holds whichever page set it last.
		AppContext.currentPageName = "Regedit";
		zdView = findViewById(R.id.regedit_zd);
		
		backButton = (ImageButton) findViewById(R.id.loginandreg_back);
		titleView = (TextView) findViewById(R.id.loginandreg_title);
		titleView.setText(getText(R.string.title_regedit));
		zdView.setVisibility(View.INVISIBLE);
		
		usernameEdit = (EditText) findViewById(R.id.regedit_username);
		emailEdit = (EditText) findViewById(R.id.regedit_realname);
		passwordEdit = (EditText) findViewById(R.id.regedit_password);
		passwordAgainEdit = (EditText) findViewById(R.id.regedit_passwordagain);
		submitButton = (Button) findViewById(R.id.regedit_regedit);
		app = (RKApplication) this.getApplication();
	}

	/**
	 * Handler初始化工作</br>
	 */
	private void initHandler() {
		handler = new RegisterHandler(this);
	}

	/**
	 * 绑定事件</br>
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	private void loadData() {

	}

	/**
	 * 关闭页面且执行关闭动画</br>
	 */
	final void closeActivity() {
		this.finish();
		// The no_move/right_out pair is applied after finish, giving the closing transition.
		overridePendingTransition(R.anim.no_move, R.anim.right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Analytics resume and pause are paired so each visible period is counted.
	    MobclickAgent.onResume(this);
	}
	 
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
