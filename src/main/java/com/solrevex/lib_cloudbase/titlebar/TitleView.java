/*
 * A RelativeLayout title bar that, from every constructor, inflates title_view or a subclass's
 * getContentViewId layout and keeps its parts in public fields. The setters make the title, right
 * image and right text visible and set their text and click handlers. The left group's click
 * handler is set either to a given listener or to finishing the hosting Activity.
 */
package com.solrevex.lib_cloudbase.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevex.lib_cloudbase.R;

public class TitleView extends RelativeLayout {
    protected Context context;
    protected View view_Parent;
    public LinearLayout view_left;
    public ImageView imgLeft, imgRightNew;
    public TextView txtTitle, txtRight;
    public RelativeLayout relativeLayout;

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflaterView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflaterView(context);
    }

    public TitleView(Context context) {
        super(context);
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        this.context = context;
        // With this as root but no attaching, the inflated root gets layout params from its XML;
        // it is then added as the single child.
        view_Parent = LayoutInflater.from(context).inflate(
                getContentViewId(), this, false);
        imgLeft = view_Parent.findViewById(R.id.img_lefta);
        imgRightNew = view_Parent.findViewById(R.id.img_right_new);
        txtTitle = view_Parent.findViewById(R.id.txt_title);
        txtRight = view_Parent.findViewById(R.id.txt_right);
        view_left = view_Parent.findViewById(R.id.view_left);
        relativeLayout = view_Parent.findViewById(R.id.rel);
        addView(view_Parent);

    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialised and must not rely on them.
     */
    protected int getContentViewId() {
        return R.layout.title_view;
    }

    public void setTitle(CharSequence name) {
        txtTitle.setVisibility(VISIBLE);
        txtTitle.setText(name);
    }
    public void white(){
        relativeLayout.setBackgroundColor(Color.WHITE);
        txtTitle.setTextColor(Color.BLACK);
        imgLeft.setImageResource(R.drawable.titlebar_back_pressed);
    }
    public void setBackBtn() {
        // The click casts the context to Activity, so a bar built with any other Context throws
        // ClassCastException on click.
        view_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * The listener goes on the whole left group, not only the image.
     */
    public void setImgLeft(int resId, OnClickListener listener) {
        imgLeft.setImageResource(resId);
        view_left.setOnClickListener(listener);
    }

    public void setImgLeft( OnClickListener listener) {
        view_left.setOnClickListener(listener);
    }

    public void setImgRight(int resId, OnClickListener listener) {
        imgRightNew.setVisibility(VISIBLE);
        imgRightNew.setImageResource(resId);
        imgRightNew.setOnClickListener(listener);
    }

    public void setRightText(String name, OnClickListener listener) {
        txtRight.setVisibility(VISIBLE);
        txtRight.setText(name);
        txtRight.setOnClickListener(listener);
    }
}
