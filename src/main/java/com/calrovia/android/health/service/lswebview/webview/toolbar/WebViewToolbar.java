/*
 * Builds a vertical toolbar in code, then resets it to the default look. The toolbar is a 48dp row
 * holding a back icon, a title block and the right-hand buttons, with a 1px divider below it.
 * Callers change it through setters that swap text, load images by URL and toggle visibility. Each
 * right-hand slot pairs a TextView and an ImageView that share one listener, and the text and
 * image setters hide the other member so only one shows. An empty text or URL hides the matching
 * view instead of showing it empty.
 */
package com.calrovia.android.health.service.lswebview.webview.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.android.health.service.utils.ImageUtil;

/**
 * The H5 screen's bar: back on the left; the title (with a subtitle and images beside it) in the
 * middle; up to two buttons on the right, each a text or an image; a line below.
 */
public class WebViewToolbar extends LinearLayout {
    private final ImageView left;
    private final ImageView titleLeftImage;
    private final TextView title;
    private final TextView subTitle;
    private final ImageView titleRightImage;
    private final TextView rightText;
    private final ImageView rightImage;
    private final TextView right2Text;
    private final ImageView right2Image;
    private final View barLine;

    public WebViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inner horizontal row; the outer layout is vertical so the divider can sit below this
        // row.
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        left = new ImageView(context);
        titleLeftImage = new ImageView(context);
        // Title and subtitle stack vertically in one block; below, the block gets width 0 and
        // weight 1, so it fills whatever width the side views leave.
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titles.setGravity(Gravity.CENTER);
        title = new TextView(context);
        subTitle = new TextView(context);
        titles.addView(title);
        titles.addView(subTitle);
        titleRightImage = new ImageView(context);
        rightText = new TextView(context);
        rightImage = new ImageView(context);
        right2Text = new TextView(context);
        right2Image = new ImageView(context);
        bar.addView(left);
        bar.addView(titleLeftImage);
        bar.addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(titleRightImage);
        // The second button is added before the first, so right2 sits to the left of right and the
        // first button ends at the far edge.
        bar.addView(right2Text);
        bar.addView(right2Image);
        bar.addView(rightText);
        bar.addView(rightImage);
        // 48 scaled by screen density gives pixels, truncated by the int cast; at density 2.75
        // this is 132 px.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        barLine = new View(context);
        barLine.setBackgroundColor(Color.LTGRAY);
        // The divider is 1 raw pixel tall and is not scaled by density.
        addView(barLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // Runs last because it touches every child view, and all of them must be assigned and
        // added by now.
        setDefaultConfig();
    }

    /**
     * Does not clear the title text or any listener. It restores the colours, hides the subtitle,
     * both title images and both right slots, and shows the divider.
     */
    public void setDefaultConfig() {
        setBackgroundColor(Color.WHITE);
        setStyle(true);
        setSubTitleTv(null);
        setTitleLeftImage(null);
        setTitleRightImage(null);
        setRightNull();
        setRight2Null();
        setBarLineHidden(false);
    }

    public void setLeftListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    /**
     * Both views of the slot get the same listener, so a click works whichever one is currently
     * visible.
     */
    public void setRightListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
    }

    public void setRight2Listener(OnClickListener listener) {
        right2Text.setOnClickListener(listener);
        right2Image.setOnClickListener(listener);
    }

    public void setTitleClickListener(OnClickListener listener) {
        title.setOnClickListener(listener);
    }

    public void setTitleLeftImageClickListener(OnClickListener listener) {
        titleLeftImage.setOnClickListener(listener);
    }

    public void setTitleRightImageClickListener(OnClickListener listener) {
        titleRightImage.setOnClickListener(listener);
    }

    public void setLeftImageView(int resId) {
        left.setImageResource(resId);
    }

    public void setTitleTv(String text) {
        title.setText(text);
    }

    public void setSubTitleTv(String text) {
        subTitle.setText(text);
        // Null or empty text hides the subtitle with GONE, so the title centres alone in its
        // block.
        subTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Visibility follows the URL before any load; a null or empty URL hides the view and skips
     * ImageUtil, leaving whatever image it had.
     */
    private static void image(ImageView view, String url) {
        view.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageUtil.load(view, url);
        }
    }

    public void setTitleLeftImage(String url) {
        image(titleLeftImage, url);
    }

    public void setTitleRightImage(String url) {
        image(titleRightImage, url);
    }

    public void setRightTextView(String text) {
        rightText.setText(text);
        // Shows the text view even for empty text, and hides the image so the slot holds one view.
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    public void setRightImageView(String url) {
        // With an empty URL both views of the slot end up hidden.
        image(rightImage, url);
        rightText.setVisibility(GONE);
    }

    public void setRight2TextView(String text) {
        right2Text.setText(text);
        right2Text.setVisibility(VISIBLE);
        right2Image.setVisibility(GONE);
    }

    public void setRight2ImageView(String url) {
        image(right2Image, url);
        right2Text.setVisibility(GONE);
    }

    public void setRightNull() {
        rightText.setVisibility(GONE);
        rightImage.setVisibility(GONE);
    }

    public void setRight2Null() {
        right2Text.setVisibility(GONE);
        right2Image.setVisibility(GONE);
    }

    public void setBarLineHidden(boolean hidden) {
        barLine.setVisibility(hidden ? GONE : VISIBLE);
    }

    /** Dark text and icons on a light bar (true), or light ones on a dark bar. */
    public void setStyle(boolean dark) {
        // Only the texts and the back icon's tint change; the title images and right-hand images
        // keep their own colours.
        int color = dark ? Color.BLACK : Color.WHITE;
        title.setTextColor(color);
        subTitle.setTextColor(color);
        rightText.setTextColor(color);
        right2Text.setTextColor(color);
        left.setColorFilter(color);
    }
}
