/*
 * A RelativeLayout title bar that inflates app_titlebar into itself and keeps the back button, the
 * plain title, the arrow-title group and the extension frame found in that layout. The mArrowShow
 * flag picks which of the two title TextViews the title getters and setters work on, and
 * showArrowTitle flips it while carrying the current text across. Left and right bars are tracked
 * only through the ids left_title_bar and right_title_bar, so the colour and size setters act on
 * whatever view findViewById finds under those ids. The stored right colour is applied to right
 * text buttons created later.
 */
package com.solrevex.lib_cloudbase.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevex.lib_cloudbase.R;
import com.solrevex.lib_cloudbase.utils.DensityUtils;
import com.solrevex.lib_cloudbase.utils.ResourceUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class CloudpayTitleBar extends RelativeLayout {
    private Context mContext;

    /**
     * 返回按钮
     */
    public TextView mBack;

    /**
     * 标题
     */
    private TextView mTitle;

    /**
     * 标题：箭头
     */
    private TextView mArrowTitle;
    /**
     * 标题：箭头
     */
    private ImageView mArrowImg;
    /**
     * 标题：箭头
     */
    private RelativeLayout mArrowTitleLayout;

    /**
     * 标题旁边扩展布局
     */
    private FrameLayout mTitleExtend;

    /**
     * Kept so setRightBar can colour right text buttons made after the colour was set; starts as
     * common_dark.
     */
    private int rightTextColor;

    /**
     * Updated with each colour sent to the middle_left view; starts as common_dark.
     */
    private int middleLeftTextColor;

    /**
     * false 显示正常title
     * true 显示可选择的title
     */
    private boolean mArrowShow;

    /**
     * 点击监听
     */
    public interface OnTitleClickListener {
        void onExtendClick();
    }

    public CloudpayTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // The TypedArray is recycled as soon as the title is read, so nothing later may read from
        // it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CloudpayTitleBar);
        CharSequence title = a.getText(R.styleable.CloudpayTitleBar_title);
        a.recycle();

        rightTextColor = context.getResources().getColor(R.color.common_dark);
        middleLeftTextColor = context.getResources().getColor(R.color.common_dark);
        setupViews();
        // The title is set only after setupViews, because setTitle writes into views inflated
        // there; without the attribute the layout's own text stays.
        if (title != null) {
            setTitle(title);
        }
    }

    private void setupViews() {
        // Attaching to this bar makes the layout's children direct children here, so the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.app_titlebar, this, true);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title_text);
        mTitleExtend = findViewById(R.id.title_extend);
        mArrowTitleLayout = findViewById(R.id.arrow_layout);
        mArrowTitle = findViewById(R.id.arrow_title_text);
        mArrowImg = findViewById(R.id.arrow_img);


        // The arrow group's background comes from ResourceUtils.createShape, given white with its
        // alpha adjusted by 0.3 and 100dp converted to pixels for the screen density.
        mArrowTitleLayout.setBackgroundDrawable(ResourceUtils.createShape(ResourceUtils.adjustAlpha(getResources().getColor(R.color.white), 0.3f), 0, Color.WHITE
                , DensityUtils.dip2px(mContext, 100.0f)));

        setBackgroundResource(R.drawable.app_titlebar_bg);
    }

    /**
     * Unlike the other two themes, this one leaves the left text bar's colour unchanged.
     */
    public void setWhiteTheme() {
        setBackResourceId(R.drawable.sel_titlebar_back);
        setBackgroundResource(R.drawable.app_titlebar_bg);
        // setTitleColor takes a colour resource id, while the two setters below take resolved
        // colour ints.
        setTitleColor(R.color.common_dark);
        setMiddleLeftTextColor(mContext.getResources().getColor(R.color.common_dark));
        setRightTextColor(mContext.getResources().getColor(R.color.common_dark));
    }

    public void setTransparentTheme() {
        setBackResourceId(R.drawable.icon_back);
        setBackgroundResource(android.R.color.transparent);
        setTitleColor(R.color.white);
        setMiddleLeftTextColor(mContext.getResources().getColor(R.color.white));
        setRightTextColor(mContext.getResources().getColor(R.color.white));
        setLeftTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * backBg is a drawable or colour resource id for setBackgroundResource, not a colour int.
     */
    public void setDarkTheme(int backBg) {
        setBackResourceId(R.drawable.icon_back);
        setBackgroundResource(backBg);
        setTitleColor(R.color.white);
        setRightTextColor(Color.WHITE);
        setMiddleLeftTextColor(Color.WHITE);
        setLeftTextColor(Color.WHITE);
    }

    /**
     * The value is passed straight to setTextColor, so it must be a color int.
     * Image or custom left bars are ignored.
     */
    public void setLeftTextColor(int color) {
        View barView = findViewById(R.id.left_title_bar);
        if (barView instanceof TextView) {
            ((TextView) barView).setTextColor(color);
        }
    }

    /**
     * Size is in sp; image or custom left bars that are not TextViews are skipped.
     */
    public void setLeftTextSize(int textSize) {
        View barView = findViewById(R.id.left_title_bar);
        if (barView instanceof TextView) {
            ((TextView) barView).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * Size is in sp, whereas setTitleTextSize takes pixels.
     */
    public void setRightTextSize(int textSize) {
        View barView = findViewById(R.id.right_title_bar);
        if (barView instanceof TextView) {
            ((TextView) barView).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setRightTextColor(int rightTextColor) {
        // Stored before the lookup, so the colour still reaches right text bars that setRightBar
        // creates later, even when none exists yet.
        this.rightTextColor = rightTextColor;
        View barView = findViewById(R.id.right_title_bar);
        if (barView instanceof TextView) {
            ((TextView) barView).setTextColor(rightTextColor);
        }
    }

    public void setMiddleLeftTextColor(int middleLeftTextColor) {
        this.middleLeftTextColor = middleLeftTextColor;
        // Looks up middle_left by id, so the colour reaches only a TextView carrying that id.
        View barView = findViewById(R.id.middle_left);
        if (barView instanceof TextView) {
            ((TextView) barView).setTextColor(middleLeftTextColor);
        }
    }

    /**
     * 返回监听
     */
    public interface OnBackStackListener {
        boolean onBackStack();
    }

    public CloudpayTitleBar setBackListener(final OnBackStackListener listener) {
        // A null listener leaves the existing click handler in place.
        if (listener != null) {
            mBack.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The boolean that onBackStack returns is ignored here.
                    listener.onBackStack();
                }
            });
            mBack.setFocusable(true);
        }
        return this;
    }

    public CloudpayTitleBar setTitleExtendListener(final OnTitleClickListener listener) {
        if (listener != null) {
            mTitleExtend.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onExtendClick();
                }
            });
        }
        return this;
    }

    /**
     * 点击监听
     */
    public interface OnArrowTitleClickListener {
        void onArrowTitleClick();
    }

    public CloudpayTitleBar setArrowTitleListener(final OnArrowTitleClickListener listener) {
        if (listener != null) {
            // On each click the listener is told first, then the arrow flips.
            mArrowTitleLayout.setOnClickListener(v -> {
                listener.onArrowTitleClick();
                arrowChange();
            });
        }
        return this;
    }

    /**
     * The direction comes from the arrow's current rotationX, not from a stored flag. At 0 it
     * turns 0 to 180 over 300 ms; at any other value it turns 180 to 0. Example: first click 0 to
     * 180, second click reads 180 and turns back to 0. A click mid-turn reads something like 90,
     * which is not 0, so the arrow jumps to 180 and turns back.
     */
    public void arrowChange() {
        mArrowImg.clearAnimation();
        float fromDegrees = 180f;
        float endDegrees = 0.0f;
        if (mArrowImg.getRotationX() == 0) {
            fromDegrees = 0.0f;
            endDegrees = 180f;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(mArrowImg, "rotationX", fromDegrees, endDegrees);
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        anim.start();
    }

    public void hideBack() {
        mBack.setVisibility(View.GONE);
    }

    public void showBack() {
        mBack.setVisibility(View.VISIBLE);
    }

    /**
     * 切换标题显示样式：可选择
     */
    public void showArrowTitle(boolean isSelected) {
        // The title is read before the flag changes, so it comes from the view that was showing.
        // Example: plain title "Orders", showArrowTitle(true) reads it from mTitle, then setTitle
        // writes it into mArrowTitle.
        CharSequence title = getTitle();
        mArrowShow = isSelected;
        if (isSelected) {
            mArrowTitleLayout.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        } else {
            mArrowTitleLayout.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
        }
        setTitle(title);
    }

    /**
     * 可选择标题：布局背景颜色
     */
    public void setArrowTitleLayoutBgk(int color) {
        // Has no effect until showArrowTitle(true) has run; when applied, the flat colour replaces
        // the rounded shape set in setupViews.
        if (mArrowShow) {
            mArrowTitleLayout.setBackgroundColor(color);
        }
    }

    /**
     * 可选择标题：文字颜色
     */
    public void setArrowTitleTextColor(int color) {
        if (mArrowShow) {
            mArrowTitle.setTextColor(color);
        }
    }

    /**
     * 可选择标题：图标
     */
    public void setArrowTitleImageRes(int imageRes) {
        if (mArrowShow) {
            // The resource goes on the arrow's background, not its image.
            mArrowImg.setBackgroundResource(imageRes);
        }
    }


    public void setBackResourceId(int drawableId) {
        // Zeros leave the top, right and bottom sides of the back button without a drawable.
        mBack.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    /**
     * 获取当前显示的标题View
     */
    public TextView getTitleView() {
        return mArrowShow ? mArrowTitle : mTitle;
    }

    /**
     * @return 当前标题栏
     */
    public CloudpayTitleBar setTitle(CharSequence title) {
        // Only the view for the current mode is written; the hidden one keeps its old text until
        // showArrowTitle copies text across.
        if (mArrowShow) {
            mArrowTitle.setText(title);
        } else {
            mTitle.setText(title);
        }
        return this;
    }

    /**
     * resColor is resolved as a resource id, so a colour int passed here is looked up as an id.
     */
    public CloudpayTitleBar setTitleColor(int resColor) {
        if (mArrowShow) {
            mArrowTitle.setTextColor(getResources().getColor(resColor));
        } else {
            mTitle.setTextColor(getResources().getColor(resColor));
        }
        return this;
    }

    /**
     * Size is in pixels (COMPLEX_UNIT_PX), unlike the sp sizes of the side bars.
     */
    public CloudpayTitleBar setTitleTextSize(int pixSize) {
        if (mArrowShow) {
            mArrowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixSize);
        } else {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixSize);
        }
        return this;
    }

    public CloudpayTitleBar setTitle(int stringId) {
        return setTitle(mContext.getString(stringId));
    }

    public CharSequence getTitle() {
        return (mArrowShow ? mArrowTitle : mTitle).getText();
    }

    public CloudpayTitleBar setTitleExtendView(View extendView, LayoutParams lp) {
        mTitleExtend.setVisibility(View.VISIBLE);
        // Earlier contents are removed first, so the frame holds one view at a time; a null lp
        // gives wrap width and full height.
        mTitleExtend.removeAllViews();
        if (lp != null) {
            mTitleExtend.addView(extendView, lp);
        } else {
            mTitleExtend.addView(extendView, new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * The view is added with no layout rule, so the RelativeLayout places it at its top left. Each
     * call adds one more view with the left id.
     */
    public View setLeftBar(View v) {
        // mBack still refers to the removed button, so showBack, hideBack and setBackListener then
        // act on a view outside the bar.
        removeView(mBack);
        v.setId(R.id.left_title_bar);
        addView(v, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        return v;
    }

    /**
     * 创建按钮
     */
    private TextView createBarTextView(int stringId, OnClickListener listener) {
        return createBarTextView(mContext.getString(stringId), listener);
    }

    /**
     * Builds an unpadded button: colours from the color_nav_bar_text state list, size from the
     * text_size_14sp dimension in pixels, centred text. The instance version below adds horizontal
     * nav_bar_padding.
     */
    public static TextView createBarTextView(String text, Context context, OnClickListener listener) {
        TextView txtView = new TextView(context);
        txtView.setTextColor(context.getResources().getColorStateList(R.color.color_nav_bar_text));
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                .getResources().getDimensionPixelSize(R.dimen.text_size_14sp));
        txtView.setGravity(android.view.Gravity.CENTER);
        txtView.setText(text);
        txtView.setOnClickListener(listener);
        return txtView;
    }

    private TextView createBarTextView(String text, OnClickListener listener) {
        TextView txtView = createBarTextView(text, mContext, listener);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.nav_bar_padding);
        txtView.setPadding(padding, 0, padding, 0);
        return txtView;
    }

    /**
     * 在最左侧添加文字按钮，替换返回按钮
     */
    public TextView setLeftBar(String string, OnClickListener listener) {
        removeView(mBack);
        TextView barBtn = createBarTextView(string, listener);
        barBtn.setId(R.id.left_title_bar);
        addView(barBtn, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        return barBtn;
    }

    /**
     * 在最左侧添加文字按钮，替换返回按钮
     */
    public TextView setLeftBar(int stringId, OnClickListener listener) {
        String string = getResources().getString(stringId);
        return setLeftBar(string, listener);
    }


    /**
     * 在最右侧添加按钮
     */
    public TextView setRightBar(String string, OnClickListener listener) {
        TextView barBtn = createBarTextView(string, listener);
        barBtn.setId(R.id.right_title_bar);
        // The stored right colour replaces the state-list colour from createBarTextView.
        barBtn.setTextColor(rightTextColor);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Right text bars are aligned to the parent's right edge, while left bars get no rule.
        // Each call adds one more view.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(barBtn, lp);
        return barBtn;
    }

    /***
     * 修改右上角按钮文字
     */
    public void setRightBarText(String text) {
        View barBtn = findViewById(R.id.right_title_bar);
        if (barBtn != null && barBtn instanceof TextView) {
            ((TextView) barBtn).setText(text);
        }
    }

    /**
     * 在最右侧添加按钮
     */
    public TextView setRightBar(int stringId, OnClickListener listener) {
        String string = getResources().getString(stringId);
        return setRightBar(string, listener);
    }

    /**
     * Gives a transparent background and no padding; the private overload below adds horizontal
     * nav_bar_padding.
     */
    public static ImageButton createBarImageView(int imgId, Context context, OnClickListener listener) {
        ImageButton imgBtn = new ImageButton(context);
        imgBtn.setOnClickListener(listener);
        imgBtn.setImageResource(imgId);
        imgBtn.setBackgroundResource(android.R.color.transparent);
        return imgBtn;
    }

    private ImageView createBarImageView(int imgId, OnClickListener listener) {
        ImageButton imgBtn = createBarImageView(imgId, mContext, listener);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.nav_bar_padding);
        imgBtn.setPadding(padding, 0, padding, 0);
        return imgBtn;
    }

    /**
     * 在最左侧添加图片按钮
     */
    public ImageView setLeftImageBar(int imgId, OnClickListener listener) {
        removeView(mBack);
        ImageView barBtn = createBarImageView(imgId, listener);
        barBtn.setId(R.id.left_title_bar);
        addView(barBtn, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        return barBtn;
    }

    /**
     * 放置自定义左边视图
     */
    public View setLeftViewBar(View view, OnClickListener listener) {
        removeView(mBack);
        // If the view already has a child with the left id, that child gets the listener and the
        // outer view keeps its id; otherwise the outer view takes both.
        View barBtn = view.findViewById(R.id.left_title_bar);
        if (barBtn != null) {
            barBtn.setOnClickListener(listener);
        } else {
            view.setId(R.id.left_title_bar);
            view.setOnClickListener(listener);
        }
        addView(view, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 在最右侧添加图片按钮
     */
    public ImageView setRightImageBar(int imgId, OnClickListener listener) {
        // Unlike setRightBar, the image goes into the extension frame and replaces whatever view
        // was there. Being an ImageView, it is skipped by setRightTextColor and setRightTextSize.
        ImageView barBtn = createBarImageView(imgId, listener);
        barBtn.setId(R.id.right_title_bar);
        setTitleExtendView(barBtn, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        return barBtn;
    }

    /**
     * 放置自定义右边视图
     */
    public View setRightViewBar(View view, OnClickListener listener) {
        // Same rule as setLeftViewBar: an inner child with the right id takes the listener, else
        // the whole view takes the id and listener.
        View barBtn = view.findViewById(R.id.right_title_bar);
        if (barBtn != null) {
            barBtn.setOnClickListener(listener);
        } else {
            view.setId(R.id.right_title_bar);
            view.setOnClickListener(listener);
        }
        setTitleExtendView(view, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeRightImageBar() {
        // Removes the first view found with the right id from its own parent, whether that is the
        // extension frame or this bar; the frame stays visible afterward.
        View barBtn = findViewById(R.id.right_title_bar);
        if (barBtn != null) {
            ((ViewGroup) barBtn.getParent()).removeView(barBtn);
        }
    }

}
