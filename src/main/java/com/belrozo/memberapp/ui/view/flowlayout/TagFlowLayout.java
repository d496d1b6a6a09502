package com.belrozo.memberapp.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tags from a {@link TagAdapter} in a flow layout. A tap selects a tag (its view gets the
 * selected state) and a second tap deselects it; getSelectedList gives the selected positions.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private boolean canClickable = true;
    private boolean canReverseClick = true;
    private boolean allChecked;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // This back link lets notifyDataChanged rebuild this layout. adapter must not be null.
        adapter.layout = this;
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        // Cleared because after a rebuild the old positions may name other items.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // allChecked only changes the look; the selected set stays empty until a tap.
            tag.setSelected(allChecked);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canClickable) {
                        return;
                    }
                    if (selected.contains(position)) {
                        // With reverse clicks off, a tap on a selected tag changes nothing.
                        if (canReverseClick) {
                            selected.remove(position);
                            tag.setSelected(false);
                        }
                    } else {
                        selected.add(position);
                        tag.setSelected(true);
                    }
                }
            });
            addView(tag);
        }
    }

    public Set<Integer> getSelectedList() {
        // The copy is a HashSet: callers get no tap order, and changing it leaves the selection
        // untouched.
        return new HashSet<>(selected);
    }

    /** false: taps do not select (display-only tags). */
    public void setCanClickable(boolean canClickable) {
        this.canClickable = canClickable;
    }

    /** false: a tap on a selected tag leaves it selected. */
    public void setCanResverClick(boolean canReverseClick) {
        this.canReverseClick = canReverseClick;
    }

    /** true: every tag is drawn in the selected (checked) style. */
    public void setCanChangeStyleAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        for (int i = 0; i < getChildCount(); i++) {
            // Turning allChecked off restores each tag's own state from the selected set.
            getChildAt(i).setSelected(allChecked || selected.contains(i));
        }
    }
}
