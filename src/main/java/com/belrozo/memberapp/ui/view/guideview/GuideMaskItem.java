/*
 * Inflates a guide-step card from a layout resource and fills it with the stored title,
 * description, indicator text, icon and button label. The next button and close image are wired to
 * the two stored listeners. The card's main container is forced to the full screen width, with a
 * bottom margin that leaves room for the arrow image plus 50 pixels. getPlacement maps
 * arrowPosition with the same table as GuideLayoutItem, while gravity and offsets are fixed.
 */
package com.belrozo.memberapp.ui.view.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.ViewUtils;

public class GuideMaskItem implements GuideItem {

    private String title;
    private String description;
    private String indicatorText;
    private String buttonText;
    private int iconResId;
    private View.OnClickListener closeListener;
    private View.OnClickListener nextListener;
    private int arrowPosition;

    public GuideMaskItem(String title, String description, String indicatorText, String buttonText, int iconResId,int arrowPosition, View.OnClickListener closeListener, View.OnClickListener nextListener) {
        this.title = title;
        this.description = description;
        this.indicatorText = indicatorText;
        this.buttonText = buttonText;
        this.iconResId = iconResId;
        this.arrowPosition=arrowPosition;
        this.closeListener = closeListener;
        this.nextListener = nextListener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {

        int screenWidth = layoutInflater.getContext().getResources().getDisplayMetrics().widthPixels;

        // Inflating with a null parent means the root's layout params from the resource are not
        // applied, so params are set explicitly on the next line.
        View contentView = layoutInflater.inflate(R.layout.guide_mask_view,null);

        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout mainLayout= (LinearLayout) contentView.findViewById(R.id.main_guide_view_lyt);

        ImageView arrow= (ImageView) contentView.findViewById(R.id.main_guide_view_arrow_iv);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);

        // The arrow's height comes from ViewUtils before the view is attached, and the card's
        // bottom margin is that height plus 50 pixels. An arrow reported as 40 px tall gives a 90
        // px margin.
        int aHeight= ViewUtils.measureHeight(arrow);

        layoutParams.bottomMargin=aHeight+50;

        mainLayout.setLayoutParams(layoutParams);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.main_guide_view_close_iv);

        ImageView ivIcon = (ImageView) contentView.findViewById(R.id.main_guide_view_icon_iv);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.main_guide_view_title_tv);

        TextView tvDescription = (TextView) contentView.findViewById(R.id.main_guide_view_describe_tv);

        TextView tvIndicator = (TextView) contentView.findViewById(R.id.main_guide_view_indicator_tv);

        Button btnNext = (Button) contentView.findViewById(R.id.main_guide_view_next_btn);

        tvDescription.setText(description);

        tvTitle.setText(title);

        tvIndicator.setText(indicatorText);

        ivIcon.setImageResource(iconResId);

        btnNext.setText(buttonText);

        // The listeners are attached directly, so each callback receives the button or the close
        // image as its view argument.
        btnNext.setOnClickListener(nextListener);

        ivClose.setOnClickListener(closeListener);

        return contentView;

    }

    @Override
    public int getPlacement() {

        // Uses the same mapping as GuideLayoutItem: 0 to 4 become 1 to 5, 5 becomes 32, and
        // anything else becomes 2. The initial 5 is always overwritten.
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

    @Override
    public int getGravity() {
        // Unlike GuideLayoutItem, the gravity never varies here; arrowPosition affects only
        // getPlacement.
        return 64;
    }

}
