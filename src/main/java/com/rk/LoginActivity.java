/*
 * Login screen: binds the back, submit and register buttons to listener classes in the package and
 * creates one LoginHandler in onCreate. login starts a LoginThread given this activity, the name
 * and the password. Back navigation closes with the right_out animation.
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

public class LoginActivity extends Activity {
	private ImageButton backButton;
	private TextView titleView;
	// 用户名输入框
	EditText usernameEdit;
	// 密码输入框
	EditText passwordEdit;
	// 注册按钮
	private Button registerButton;
	// 提交按钮
	private Button submitButton;
	
	// 等待提示组件
	View loginProgress;
	// 登陆消息处理
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);

		this.initViews();
		// Runs before bindListeners, so handler is set before any listener can fire.
		this.initHandler();
		this.bindListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// UI就绪、开始业务
		this.prepareLogin();
	}

	private void initViews() 
	{
		AppContext.currentPageName = "Login";
		// 实例化
		this.backButton = (ImageButton)findViewById(R.id.loginandreg_back);
		this.titleView = (TextView)findViewById(R.id.loginandreg_title);
		this.usernameEdit = (EditText)findViewById(R.id.login_username);
		this.passwordEdit = (EditText)findViewById(R.id.login_password);
		this.registerButton = (Button)findViewById(R.id.login_regedit);
		this.submitButton = (Button)findViewById(R.id.login_sumbmit);
		this.loginProgress = findViewById(R.id.login_zd);
		
		// 设置文本
		this.titleView.setText(getText(R.string.title_login));
		// Starts hidden until a login is in progress.
		this.loginProgress.setVisibility(View.INVISIBLE);
	}

	private void initHandler() {
		// 设置消息处理
		this.handler = new LoginHandler(this);
	}
	
	private void bindListeners() 
	{
		// 头部的后退事件
		this.backButton.setOnClickListener(new LoginBackClickListener(this));
		// 点击提交按钮事件
		this.submitButton.setOnClickListener(new LoginSubmitClickListener(this));
		//点击注册事件
		this.registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	private void prepareLogin() {
	}
	
	/** 执行异步登陆 */
	final void login(String name, String pwd) 
	{
		// A new LoginThread is created on every call, so each submit starts its own attempt.
		new LoginThread(this, name, pwd).start();
	}
	/**后退事件动画*/
	final void finishWithAnimation(){
		this.finish();
		// Applied right after finish so the closing screen uses right_out.
		this.overridePendingTransition(R.anim.no_move, R.anim.right_out);
	}
	
	/** 手机后退键处理 */
	public void onBackPressed() {
		super.onBackPressed();
		this.finishWithAnimation();
	}
	
	/** 统计页面 */
	@Override
	protected void onResume() {		
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/** 统计页面 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
