/*
 * Shows the subject page layout and wires its two title bar buttons to SlideMenuToggleListener and
 * SlideMenuShowListener, each given this fragment. A SlidingMenu can be passed to the constructor.
 * The no-argument constructor, which the system uses when it recreates a fragment, leaves that
 * field null.
 */
package com.rk.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rk.R;

/**
 * 专题内容Fragment
 *
 */
public class SubjectFragment extends Fragment {

    private RelativeLayout rootView;

    /**
     * Stays null when the fragment was built with the default constructor.
     */
    SlidingMenu slidingMenu;

    //带侧滑菜单的构造方法
    public SubjectFragment(SlidingMenu sm) {
        slidingMenu = sm;
    }

    //默认构造方法
    public SubjectFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.subject_paper_view,null);

        //绑定标题栏
        ImageView ibNew = (ImageView) rootView.findViewById(R.id.bNew);
        ImageView ibPersonal = (ImageView) rootView.findViewById(R.id.bPersonal);
        ibNew.setOnClickListener(new SlideMenuToggleListener(this));
        ibPersonal.setOnClickListener(new SlideMenuShowListener(this));

        return rootView;
    }

}
