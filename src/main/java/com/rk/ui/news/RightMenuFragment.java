/*
 * Builds the right sliding menu panel from the sliding_menu_right layout: an avatar, a login tip
 * and four menu entries. The avatar and all four entries share one click handler. It clears the
 * background of all four entries and then asks MainActivity to switch the center view for the
 * clicked view. The login tip view is also kept in a static field, so other code can reach it
 * through getLoginTip.
 */
package com.rk.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rk.MainActivity;
import com.rk.R;

/**
 * 个人中心侧滑菜单Fragment
 */
public class RightMenuFragment extends Fragment implements View.OnClickListener {
    private ImageView avatar;
    private TextView gentieView;
    private TextView shoucangView;
    private TextView shezhiView;
    private TextView guanyuView;
    /**
     * Static, so it points at the view from the most recent onCreateView. It is null before the
     * first inflation and replaced each time the view is inflated again.
     */
    private static TextView loginTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, which is how a Fragment is
        // expected to return its view.
        View rightFragView = inflater.inflate(R.layout.sliding_menu_right,
                container, false);
        //绑定用户信息
        avatar = (ImageView) rightFragView.findViewById(R.id.ivAvatar);
        loginTip = (TextView) rightFragView
                .findViewById(R.id.tvLoginTip);
        gentieView = (TextView) rightFragView
                .findViewById(R.id.menu_right_gentie);
        shoucangView = (TextView) rightFragView
                .findViewById(R.id.menu_right_shoucang);
        shezhiView = (TextView) rightFragView
                .findViewById(R.id.menu_right_shezhi);
        guanyuView = (TextView) rightFragView
                .findViewById(R.id.menu_right_guanyu);

        avatar.setOnClickListener(this);
        gentieView.setOnClickListener(this);
        shoucangView.setOnClickListener(this);
        shezhiView.setOnClickListener(this);
        guanyuView.setOnClickListener(this);
        return rightFragView;
    }

    public static TextView getLoginTip() {
        return loginTip;
    }

    @Override
    public void onClick(View v) {
        // All four entry backgrounds are cleared on every click, including avatar clicks.
        gentieView.setBackgroundDrawable(null);
        shoucangView.setBackgroundDrawable(null);
        shezhiView.setBackgroundDrawable(null);
        guanyuView.setBackgroundDrawable(null);
        if (v != null) {
            switchCenter(v);
        }

    }

    private void switchCenter(View v) {
        // Nothing happens if the fragment is detached or hosted by an activity other than
        // MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchCenterFragmentView(v);
        }
    }

}
