/*
 * Builds a list-row view from one layout: an icon, a title, an optional extra text and an arrow.
 * Both constructors go through initAttrs, which inflates the layout into this LinearLayout, binds
 * the four children with ButterKnife and applies the custom XML attributes; the public setters
 * then change icon, title and extra text at run time. There is no one-argument constructor, so
 * code that creates it must pass an AttributeSet, which may be null.
 */
package com.seltarel.light2345.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.GlideUtil;

public class ItemView extends LinearLayout {
    @BindView(R.id.iv_item_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_item_title)
    TextView tvTitle;
    @BindView(R.id.tv_item_extra)
    TextView tvExtra;
    @BindView(R.id.iv_item_arrow)
    ImageView ivArrow;

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 配置xml标签属性
     * <p>
     * ①加载布局
     * ②设置配置属性
     * ③设置 icon 图标
     * ④设置 title 标题，文字颜色，大小
     * ⑤设置 extra 文本，文字颜色，大小，显示隐藏
     * ⑥设置 arrow 显示隐藏
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // With this view as root, the inflated children are attached to it and the call returns
        // this view, so ButterKnife binds against the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.main_view_item, this);
        ButterKnife.bind(this, view);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // Defaults when an attribute is absent: icon and arrow shown, extra text hidden, and text
        // sizes -1, meaning the layout's own size is kept.
        boolean hasIcon = typedArray.getBoolean(R.styleable.ItemView_has_icon, true);
        int iconId = typedArray.getResourceId(R.styleable.ItemView_item_icon, -1);
        String title = typedArray.getString(R.styleable.ItemView_item_title);
        boolean hasExtra = typedArray.getBoolean(R.styleable.ItemView_has_extra, false);
        String extra = typedArray.getString(R.styleable.ItemView_extra_txt);
        int extraTxtColor = typedArray.getColor(R.styleable.ItemView_extra_txt_color, Color.parseColor("#888888"));
        int titleTxtColor = typedArray.getColor(R.styleable.ItemView_title_txt_color, Color.parseColor("#1a1a1a"));
        int titleTxtSize = typedArray.getDimensionPixelOffset(R.styleable.ItemView_title_txt_size, -1);
        int extraTxtSize = typedArray.getDimensionPixelOffset(R.styleable.ItemView_extra_txt_size, -1);
        boolean hasArrow = typedArray.getBoolean(R.styleable.ItemView_has_arrow, true);
        // The icon shows only when has_icon is true and item_icon is given; for example, has_icon
        // true with no icon leaves iconId at -1 and hides it.
        ivIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (iconId != -1) {
            ivIcon.setImageResource(iconId);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvTitle.setTextColor(titleTxtColor);
        if (titleTxtSize != -1) {
            // Sizes are read as whole pixels, so they are applied in px units to avoid a second
            // scaling.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTxtSize);
        }

        tvExtra.setVisibility(hasExtra ? View.VISIBLE : View.GONE);
        tvExtra.setText(extra);
        tvExtra.setTextColor(extraTxtColor);
        if (extraTxtSize != -1) {
            tvExtra.setTextSize(TypedValue.COMPLEX_UNIT_PX, extraTxtSize);
        }
        ivArrow.setVisibility(!hasArrow ? View.GONE : View.VISIBLE);
        // Recycled only after the last attribute read, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    public void setIcon(String iconUrl) {
        // Makes the icon visible even if XML turned it off, then loads the URL with GlideUtil's
        // default options.
        ivIcon.setVisibility(VISIBLE);
        GlideUtil.load(getContext(), iconUrl, ivIcon, GlideUtil.defaultOptions());
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvTitle(int titleResId) {
        tvTitle.setText(titleResId);
    }

    public void setExtraTxtColor(int color) {
        tvExtra.setTextColor(color);
    }

    public void setExtraVisibility(int visibility) {
        tvExtra.setVisibility(visibility);
    }

    public void setExtraContent(String content) {
        // Only the text changes; if has_extra was false, the view stays hidden until
        // setExtraVisibility shows it.
        tvExtra.setText(content);
    }

    public void setExtraContent(int contentId) {
        tvExtra.setText(contentId);
    }
}
