/*
 * Dialog with no title and a transparent window background, so the content layout draws its own
 * shape. Builder inflates the content, sets text and click listeners on views inside it, and
 * creates the dialog lazily on the first show. The generic B lets subclassed builders keep their
 * own type through chained calls.
 */
package com.telladex.lib_base.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 无标题、透明背景的对话框，由 Builder 组装内容布局、动画、文字和点击事件。
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static final class AnimStyle {
        /** 缩放动画 */
        public static final int SCALE = android.R.style.Animation_Dialog;
    }

    public interface OnClickListener<V extends View> {
        void onClick(Dialog dialog, V view);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        protected final Context mContext;
        protected BaseDialog mDialog;
        protected View mContentView;
        protected int mAnimStyle;
        protected boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout, without attaching to it, keeps the root's
            // layout parameters. setContentView must run before setText or setOnClickListener,
            // because both look up views in this content.
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setText(int id, CharSequence text) {
            ((TextView) mContentView.findViewById(id)).setText(text);
            return (B) this;
        }

        public B setOnClickListener(int id, final OnClickListener<View> listener) {
            // mDialog is read when the click happens, not now, so listeners set before create
            // still receive the built dialog.
            mContentView.findViewById(id).setOnClickListener(v -> listener.onClick(mDialog, v));
            return (B) this;
        }

        protected BaseDialog create() {
            // The dialog is built only once; builder changes made after the first show are not
            // applied to it.
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext);
                mDialog.setContentView(mContentView);
                mDialog.setCancelable(mCancelable);
                if (mAnimStyle != 0) mDialog.getWindow().setWindowAnimations(mAnimStyle);
            }
            return mDialog;
        }

        public void show() {
            if (!create().isShowing()) mDialog.show();
        }

        public void dismiss() {
            if (mDialog != null) mDialog.dismiss();
        }
    }
}
