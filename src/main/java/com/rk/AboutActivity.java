/*
 * Shows an about screen. onCreate inflates the layout, looks up the header and version views, and
 * attaches listeners to the back button and the update row. onStart fills in the installed version
 * name each time the screen becomes visible. Leaving the screen by the back key goes through
 * closeWithAnimation, and onResume and onPause report the page to MobclickAgent.
 */
package com.rk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends Activity {
    private TextView titleView;
    private ImageButton backButton;
    private TextView currentVersionView;
    private TextView updateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        initViews();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showVersionName();
    }

    private void initViews() {
        // Records this screen in the shared static page name; other screens overwrite the same
        // field in their own initViews.
        AppContext.currentPageName = "About";
        backButton = (ImageButton) findViewById(R.id.loginandreg_back);
        titleView = (TextView) findViewById(R.id.loginandreg_title);
        currentVersionView = (TextView) findViewById(R.id.layout_about_current);
        updateView = (TextView) findViewById(R.id.layout_about_update);
        titleView.setText(getText(R.string.title_about));
    }

    /**
     * 显示当前版本号
     */
    private void showVersionName() {
        PackageInfo packageInfo;
        String versionName;

        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            // NameNotFoundException is a checked exception, so it must be caught; if it is thrown,
            // the version line keeps its layout text.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                currentVersionView.setText("当前版本：" + versionName);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void setListeners() {
        backButton.setOnClickListener(new AboutClickListener(this));
        updateView.setOnClickListener(new AboutUpdateClickListener(this));
    }

    /**
     * Package-visible so listener classes can reach it. overridePendingTransition is called right
     * after finish so it replaces the default exit animation.
     */
    final void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.no_move,
                R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the following call adds the right-out
        // exit animation.
        super.onBackPressed();
        closeWithAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
