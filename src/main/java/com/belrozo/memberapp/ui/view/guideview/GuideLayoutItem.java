/*
 * Builds a guide-step overlay view in code and tells the guide host where to place it. createView
 * stacks a title, a tappable button and an icon vertically, in an order chosen by layoutOrder.
 * getGravity and getPlacement turn the stored gravityMode and arrowPosition codes into the fixed
 * integers the host reads, and both offsets are zero. All state is set once in the constructor and
 * only read afterwards, so each call to createView builds an equivalent new view.
 */
package com.belrozo.memberapp.ui.view.guideview;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;

public class GuideLayoutItem implements GuideItem {

    private String title;
    private String buttonText;
    private int iconResId;
    private int arrowPosition;
    private View.OnClickListener clickListener;
    private int layoutOrder=0;
    private int gravityMode;

    /**
     * Values are stored without checks. An out-of-range gravityMode, arrowPosition or layoutOrder
     * falls to the default branch of the method that reads it.
     */
    public GuideLayoutItem(String title, String buttonText, int iconResId,int arrowPosition, int gravityMode,
                           int layoutOrder, View.OnClickListener clickListener) {
        this.title = title;
        this.buttonText = buttonText;
        this.iconResId = iconResId;
        this.arrowPosition=arrowPosition;
        this.gravityMode=gravityMode;
        this.layoutOrder=layoutOrder;
        this.clickListener = clickListener;
    }

    @Override
    public int getGravity() {
        // Modes 1 and 2 each pick their own code. Mode 0 and every unknown mode give the same
        // code, so mode 7 returns the same as mode 0.
        switch (gravityMode){

            case 0:
                return 32;
            case 1:
                return 16;
            case 2:
                return 48;
            default:
                return 32;

        }

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {

        LinearLayout linearLayout=new LinearLayout(layoutInflater.getContext());

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        layoutParams.gravity=Gravity.CENTER;

        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = layoutInflater.getContext().getResources().getDisplayMetrics();

        LinearLayout.LayoutParams textLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // setMargins takes raw pixels, so these 10 and 20 px gaps do not scale with density,
        // unlike the text sizes.
        textLayoutParams.setMargins(10,20,10,20);

        TextView titleTv=new TextView(layoutInflater.getContext());

        titleTv.setText(title);

        titleTv.setGravity(Gravity.CENTER);

        titleTv.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.white));

        titleTv.setTypeface(Typeface.DEFAULT_BOLD);

        // Converts 6 sp to pixels with the display's scaling and truncates to int. At a scaled
        // density of 3 this gives 18, which is then passed to setTextSize.
        int titleSize= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,6,displayMetrics);

        titleTv.setTextSize(titleSize);

        TextView next_btn=new TextView(layoutInflater.getContext());

        LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        buttonParams.setMargins(10,20,10,20);

        next_btn.setPadding(30,10,30,10);

        next_btn.setText(buttonText);

        next_btn.setGravity(Gravity.CENTER);

        next_btn.setBackgroundResource(R.mipmap.guide_mask_btn_bg);

        next_btn.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.white));

        // Uses the same conversion as the title: 8 sp becomes 24 at a scaled density of 3, so the
        // button text stays larger than the title.
        int textSize= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,8,displayMetrics);

        next_btn.setTextSize(textSize);

        LinearLayout.LayoutParams img_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        img_params.setMargins(10,0,10,0);

        ImageView imageView=new ImageView(layoutInflater.getContext());

        imageView.setImageResource(iconResId);

        linearLayout.removeAllViews();

        // Order 0 puts the button above the title and icon. Order 1 puts the icon on top and the
        // button last. Any other value puts the title first, then the button, then the icon.
        switch (layoutOrder){

            case 0:

                linearLayout.addView(next_btn,buttonParams);
                linearLayout.addView(titleTv,textLayoutParams);
                linearLayout.addView(imageView,img_params);

                break;
            case 1:

                linearLayout.addView(imageView,img_params);
                linearLayout.addView(titleTv,textLayoutParams);
                linearLayout.addView(next_btn,buttonParams);

                break;
            default:

                linearLayout.addView(titleTv,textLayoutParams);
                linearLayout.addView(next_btn,buttonParams);
                linearLayout.addView(imageView,img_params);

                break;

        }

        // The listener field is read on each tap and receives the button view. A null listener
        // would throw only when the button is actually tapped.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListener.onClick(view);

            }
        });

        return linearLayout;

    }

    @Override
    public int getPlacement() {

        // Every branch overwrites this initial value. Positions 0 to 4 map to 1 to 5, position 5
        // maps to 32, and anything else maps to 2; for example, arrowPosition 3 returns 4.
        int placement=5;

        switch (arrowPosition){

            case 0:
                placement= 1;
                break;
            case 1:
                placement= 2;
                break;
            case 2:
                placement= 3;
                break;
            case 3:
                placement= 4;
                break;
            case 4:
                placement= 5;
                break;
            case 5:
                placement= 32;
                break;
            default:
                placement= 2;
                break;

        }

        return placement;

    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }
}
