/*
 * Click handler that closes the AccountManagerActivity it was built with through
 * closeWithAnimation, whichever view is clicked.
 */
package com.rk;

import android.view.View;

class AccountBackClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    AccountBackClickListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeWithAnimation();
    }
}
