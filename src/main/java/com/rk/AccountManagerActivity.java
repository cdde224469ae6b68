/*
 * Lists five social platforms and lets the user bind or unbind each one through the Umeng social
 * service. onCreate looks up the views, creates the AccountHandler, and attaches a listener to
 * each platform row plus the back and logout buttons. Each onStart runs initShareState, which
 * resets resultCount, loads the labels, creates the social service once and queries every
 * platform. The listener classes receive this activity, and the package-visible members are
 * reachable from them. Sign-on results from a separate screen arrive in onActivityResult and go to
 * the matching SSO handler.
 */
package com.rk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 账户列表
 */
public class AccountManagerActivity extends Activity {
    private TextView titleView;
    private ImageButton backButton;
    private Button releaseButton;
    private UMSocialService socialService;
    private RelativeLayout qzoneLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout tencentLayout;
    private RelativeLayout renrenLayout;
    private RelativeLayout doubanLayout;
    private ImageView qzoneIcon;
    private ImageView sinaIcon;
    private ImageView tencentIcon;
    private ImageView renrenIcon;
    private ImageView doubanIcon;
    /**
     * One label per platform; each is rewritten by updateBindState to show either the bind or the
     * unbind text.
     */
    TextView qzoneBindText;
    TextView sinaBindText;
    TextView tencentBindText;
    TextView renrenBindText;
    TextView doubanBindText;
    View zdView;
    /**
     * Loaded from resources in initShareState, so it is null until the first onStart.
     */
    private String unbindText;
    /**
     * Built by initHandler, which runs before setListeners, so it is assigned before any listener
     * is attached.
     */
    Handler uiHandler;
    /**
     * Reset to 0 in initShareState each time onStart runs, before the five platform queries are
     * issued.
     */
    int resultCount;
    /**
     * Label for a platform that still needs binding; like unbindText it is null until the first
     * onStart.
     */
    String bindText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account_manager);
        // The order matters: initViews must fill the view fields before setListeners dereferences
        // them.
        initViews();
        initHandler();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so bind states are queried again, for example after
        // coming back from an authorization screen.
        initShareState();
    }

    private void initViews() {
        AppContext.currentPageName = "AccountManager";
        backButton = (ImageButton) findViewById(R.id.loginandreg_back);
        titleView = (TextView) findViewById(R.id.loginandreg_title);
        titleView.setText(getText(R.string.title_account_manager));
        qzoneLayout = (RelativeLayout) findViewById(R.id.acc_mana_rl_qzone);
        sinaLayout = (RelativeLayout) findViewById(R.id.acc_mana_rl_sina);
        tencentLayout = (RelativeLayout) findViewById(R.id.acc_mana_rl_tencent);
        renrenLayout = (RelativeLayout) findViewById(R.id.acc_mana_rl_renren);
        doubanLayout = (RelativeLayout) findViewById(R.id.acc_mana_rl_douban);
        qzoneIcon = (ImageView) findViewById(R.id.acc_mana_iv_qzone);
        sinaIcon = (ImageView) findViewById(R.id.acc_mana_iv_sina);
        tencentIcon = (ImageView) findViewById(R.id.acc_mana_iv_tencent);
        renrenIcon = (ImageView) findViewById(R.id.acc_mana_iv_renren);
        doubanIcon = (ImageView) findViewById(R.id.acc_mana_iv_douban);
        qzoneBindText = (TextView) findViewById(R.id.acc_mana_tv_qzone_bind);
        sinaBindText = (TextView) findViewById(R.id.acc_mana_tv_sina_bind);
        tencentBindText = (TextView) findViewById(R.id.acc_mana_tv_tencent_bind);
        renrenBindText = (TextView) findViewById(R.id.acc_mana_tv_renren_bind);
        doubanBindText = (TextView) findViewById(R.id.acc_mana_tv_douban_bind);
        releaseButton = (Button) findViewById(R.id.acc_mana_btn_release);
        zdView=findViewById(R.id.rl_am_zd);
    }

    private void initHandler() {
        uiHandler = new AccountHandler(this);
    }

    private void setListeners() {
        backButton.setOnClickListener(new AccountBackClickListener(this));
        releaseButton.setOnClickListener(new LogoutClickListener(this));
        qzoneLayout.setOnClickListener(new QzoneShareClickListener(this));
        sinaLayout.setOnClickListener(new SinaShareClickListener(this));
        tencentLayout.setOnClickListener(new TencentShareClickListener(this));
        renrenLayout.setOnClickListener(new RenrenShareClickListener(this));
        doubanLayout.setOnClickListener(new DoubanShareClickListener(this));
    }

    /**
     * 初始第三方账号绑定状态
     */
    private void initShareState() {
        // 第三方账号状态
        resultCount = 0;
        // Both labels are loaded before the queries start, so updateBindState has non-null texts
        // once results come in.
        bindText = getText(R.string.am_bind).toString();
        unbindText = getText(R.string.am_unbind).toString();
        // onActivityResult dereferences socialService, so it must be assigned before any
        // authorization result arrives. It is made once: onStart runs again before the result of a
        // bind arrives, and that result belongs to the sign-on handler that started it.
        if (socialService == null) {
            socialService = UMServiceFactory.getUMSocialService("zving_test",
                    RequestType.SOCIAL);
            // 配置SSO
            socialService.getConfig().setSinaSsoHandler(new SinaSsoHandler());
        }
        // One query per platform, each with its own ShareResultListener tagged with that platform,
        // so replies can arrive in any order.
        fetchPlatformInfo(SHARE_MEDIA.QZONE);
        fetchPlatformInfo(SHARE_MEDIA.SINA);
        fetchPlatformInfo(SHARE_MEDIA.TENCENT);
        fetchPlatformInfo(SHARE_MEDIA.RENREN);
        fetchPlatformInfo(SHARE_MEDIA.DOUBAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handlers are looked up by requestCode; when none matches, the null check skips the
        // callback and the result is ignored.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the service for the platform's current state; the listener is given the platform so its
     * reply can be tied to the right row.
     */
    private void fetchPlatformInfo(final SHARE_MEDIA platform) {
        socialService.getPlatformInfo(this, platform,
                new ShareResultListener(this, platform));
    }

    /**
     * Removes the stored authorization for one platform; ShareBindClientListener also receives the
     * platform.
     */
    final void unbindPlatform(final SHARE_MEDIA platform) {
        socialService.deleteOauth(this, platform, new ShareBindClientListener(
                this, platform)); // 解除绑定
    }

    /**
     * Starts authorization for the platform. When a sign-on handler launches another screen, its
     * result comes back through onActivityResult. ShareAuthListener receives only this activity,
     * not the platform.
     */
    final void bindPlatform(final SHARE_MEDIA platform) {
        socialService.doOauthVerify(AccountManagerActivity.this, platform,
                new ShareAuthListener(this));
    }

    /**
     * needBind false means the platform is already bound: the row shows unbindText in gray with
     * the _on icon. needBind true shows bindText in black with the _off icon. Each platform is
     * tested by its own if, so a platform outside the five changes nothing. Example:
     * updateBindState(SINA, false) changes only the sina label, color and icon.
     */
    final void updateBindState(SHARE_MEDIA platform, boolean needBind) {
        if (platform == SHARE_MEDIA.QZONE) {
            if (!needBind) {
                qzoneBindText.setText(unbindText);
                qzoneBindText.setTextColor(getResources().getColor(R.color.gray));
                qzoneIcon.setImageResource(R.drawable.umeng_socialize_qzone_on);
            } else {
                qzoneBindText.setText(bindText);
                qzoneBindText.setTextColor(getResources().getColor(R.color.black));
                qzoneIcon.setImageResource(R.drawable.umeng_socialize_qzone_off);
            }
        }
        if (platform == SHARE_MEDIA.SINA) {
            if (!needBind) {
                sinaBindText.setText(unbindText);
                sinaBindText.setTextColor(getResources().getColor(R.color.gray));
                sinaIcon.setImageResource(R.drawable.umeng_socialize_sina_on);
            } else {
                sinaBindText.setText(bindText);
                sinaBindText.setTextColor(getResources().getColor(R.color.black));
                sinaIcon.setImageResource(R.drawable.umeng_socialize_sina_off);
            }
        }
        if (platform == SHARE_MEDIA.TENCENT) {
            if (!needBind) {
                tencentBindText.setText(unbindText);
                tencentBindText.setTextColor(getResources().getColor(
                        R.color.gray));
                tencentIcon
                        .setImageResource(R.drawable.umeng_socialize_tx_on);
            } else {
                tencentBindText.setText(bindText);
                tencentBindText.setTextColor(getResources().getColor(R.color.black));
                tencentIcon
                        .setImageResource(R.drawable.umeng_socialize_tx_off);
            }
        }
        if (platform == SHARE_MEDIA.RENREN) {
            if (!needBind) {
                renrenBindText.setText(unbindText);
                renrenBindText.setTextColor(getResources().getColor(
                        R.color.gray));
                renrenIcon
                        .setImageResource(R.drawable.umeng_socialize_renren_on);
            } else {
                renrenBindText.setText(bindText);
                renrenBindText.setTextColor(getResources().getColor(R.color.black));
                renrenIcon
                        .setImageResource(R.drawable.umeng_socialize_renren_off);
            }
        }
        if (platform == SHARE_MEDIA.DOUBAN) {
            if (!needBind) {
            	doubanBindText.setText(unbindText);
            	doubanBindText.setTextColor(getResources().getColor(
                        R.color.gray));
                doubanIcon.setImageResource(R.drawable.umeng_socialize_douban_on);

            } else {
            	doubanBindText.setText(bindText);
            	doubanBindText.setTextColor(getResources().getColor(R.color.black));
            	doubanIcon.setImageResource(R.drawable.umeng_socialize_douban_off);
            }
        }
    }

    /**
     * Package-visible for the back listener. The exit animation override must come right after
     * finish to take effect.
     */
    final void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.no_move,
                R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen; the following call adds the slide-out
        // animation.
        super.onBackPressed();
        closeWithAnimation();
    }
    @Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below so the analytics session covers only
		// the time this screen is in front.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
