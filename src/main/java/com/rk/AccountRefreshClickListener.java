package com.rk;

import android.view.View;

class AccountRefreshClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    AccountRefreshClickListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeWithAnimation();
    }
}
