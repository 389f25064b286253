/*
 * Puts a dialog built by BaseDialog.Builder inside a DialogFragment, so the fragment manager shows
 * and dismisses it. Builder.show makes the fragment once and gives it the dialog from create().
 * onCreateDialog then hands that same dialog back when the fragment is shown.
 */
package com.telladex.lib_base.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 承载 BaseDialog 的 DialogFragment，对话框跟随 Activity 的生命周期。
 */
public class BaseDialogFragment extends DialogFragment {

    private Dialog mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment instance that was never given a dialog, such as one the fragment manager
        // recreates on its own, gets the default dialog instead.
        return mDialog != null ? mDialog : super.onCreateDialog(savedInstanceState);
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final FragmentActivity mActivity;
        private BaseDialogFragment mFragment;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        @Override
        public void show() {
            if (mFragment == null) {
                mFragment = new BaseDialogFragment();
                mFragment.mDialog = create();
            }
            // Repeated show calls return here while the fragment is added or the dialog is up, so
            // a second fragment is never added.
            if (mFragment.isAdded() || mDialog.isShowing()) return;
            // The last fragment's onStop hid the dialog before it was dismissed: shown again, it would stay hidden.
            mDialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
            mFragment.setCancelable(mCancelable);
            mFragment.show(mActivity.getSupportFragmentManager(), BaseDialogFragment.class.getName());
        }

        @Override
        public void dismiss() {
            // dismissAllowingStateLoss still works after the activity has saved its state, where
            // plain dismiss would throw.
            if (mFragment != null && mFragment.isAdded()) mFragment.dismissAllowingStateLoss();
        }
    }
}
