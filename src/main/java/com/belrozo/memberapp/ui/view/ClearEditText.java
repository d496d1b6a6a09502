/*
 * Extends the AppCompat edit text with a clear icon on the right and an optional search icon on
 * the left. Both icons are shown or hidden by swapping compound drawables. The view registers
 * itself as its own focus listener and text listener, so the clear icon appears only while the
 * field is focused and not empty. A tap inside the right icon's box empties the text, and the text
 * change that follows hides the icon again.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrozo.memberapp.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;

    /**
     * Plays the same role for the left icon, taken from the XML drawableLeft or a default search
     * image. It stays hidden until a caller runs setSearchIconVisible(true).
     */
    private Drawable searchDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean focused;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.text_delete);
        }
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds must be set to
        // the intrinsic size here or the icon would draw at zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        searchDrawable = getCompoundDrawables()[0];
        if (searchDrawable == null) {
            searchDrawable = getResources().getDrawable(R.drawable.icon_search);
        }
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        setSearchIconVisible(false);

        setClearIconVisible(false);
        // A view holds only one focus listener. A caller that sets its own replaces this one, and
        // the clear icon then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon matches the text already present, so prefilled text shows
            // it at once.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused, for example from code, leaves the icon hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is null while the clear icon is hidden, so taps there do nothing
            // then. Example: with width 300, paddingRight 10 and a 40 px icon with no drawable
            // padding, getTotalPaddingRight is 50, so x must fall between 250 and 290.
            if (getCompoundDrawables()[2] != null) {
                // 这里需要注意的是:getWidth()和getPaddingRight()都是像素单位，也就是px
                int eventX = (int) event.getX();
                // 获取点击的位置y
                int eventY = (int) event.getY();
                // 通过getCompoundDrawables()[2]得到DrawableRight的drawableheight。
                int drawableHeight = getCompoundDrawables()[2].getBounds().height();
                // 计算出图片顶部的坐标（图片垂直居中）
                int top = (getHeight() - drawableHeight) / 2;
                // 计算出图片底部的坐标
                int bottom = top + drawableHeight;

                // 点击的x坐标在DrawableRight的水平范围内
                boolean touchable = (eventX > getWidth() - getTotalPaddingRight())
                        && (eventX < getWidth() - getPaddingRight());
                // 点击事件的y坐标在DrawableRight的垂直范围内
                boolean tt = eventY > top && eventY < bottom;
                if (touchable &&
                        tt) {
                    // Clearing fires onTextChanged with empty text, which hides the icon.
                    this.setText("");
                }
            }
        }
        // The event still reaches the base class, so focus, cursor and selection behave as usual,
        // even after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The other three drawables are passed back unchanged, so the search icon and the clear
        // icon toggle independently.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    /**
     * 设置搜索图标的显示与隐藏
     */
    public void setSearchIconVisible(boolean visible) {
        Drawable left = visible ? searchDrawable : null;
        setCompoundDrawables(left, getCompoundDrawables()[1],
                getCompoundDrawables()[2], getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
