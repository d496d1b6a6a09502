/*
 * Renders one SettingItem into a settings cell: title, value and tag text, a switch with its
 * checked state and listener, and the visibility of each part chosen by the item's ItemType.
 * setItem stores the item, registers it for change callbacks and sets dirty bit 0x1. invalidateAll
 * sets bit 0x2, and onFieldChange sets 0x1 when the item reports a whole-object change.
 * executeBindings takes and clears the dirty bits under the lock and, when 0x1 or 0x2 is set,
 * reads the item once and pushes every value to the views. A null item empties the texts and hides
 * every part.
 */
package com.calrovia.android.health.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.model.config.item.SettingItem;
import com.calrovia.android.health.service.model.config.item.builder.ItemType;

@SuppressWarnings("java:S116")
public class ScaleItemCellBindingImpl extends ScaleItemCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that carry an id but take no bound value. ll_operate goes to slot 8 of the nine-slot
   * array so it can still be exposed as llOperate.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_operate, 8);
  }

  public ScaleItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree into nine slots. Slots 0 to 7 hold the views whose tags
    // are cleared below, and slot 8 holds ll_operate found through sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ScaleItemCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 leaves room for one observed object, the SettingItem at local id 0. Slot
    // 0 is the root LinearLayout exposed as item, not the SettingItem.
    super(bindingComponent, root, 1
        , (TextView) bindings[2]
        , (LinearLayout) bindings[0]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[8]
        , (SwitchCompat) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (FrameLayout) bindings[1]
        );
    // Binding tags are removed once the views are mapped. llOperate is left out because it was
    // located by id rather than by tag.
    this.btCancelBind.setTag(null);
    this.item.setTag(null);
    this.ivCellArrow.setTag(null);
    this.scCellSwitch.setTag(null);
    this.tvCellTag.setTag(null);
    this.tvCellTitle.setTag(null);
    this.tvCellValue.setTag(null);
    this.unbind.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2 and schedules the first pass, so the views are
    // filled even if setItem is never called. That pass sees a null item and hides every part.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything. Either 0x1 or 0x2 makes executeBindings apply all views.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work exists while any dirty bit remains. executeBindings zeroes the field at its
    // start.
    synchronized(this) {
      if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Sets a variable by id. Only BR.item is accepted, and any other id returns false with nothing
   * changed. A non-null value that is not a SettingItem fails the cast with ClassCastException.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((SettingItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable SettingItem Item) {
    // Makes Item observed local field 0, replacing any earlier registration, so its change notices
    // reach onFieldChange; null removes the observation.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the item property changed, then schedules the pass
    // that applies the new item.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists. Any other id returns false and triggers no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((SettingItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(SettingItem Item, int fieldId) {
    // Only a whole-object notice (BR._all) marks the item dirty. A notice for a single property
    // returns false, and the views stay as they are until the next setItem, whole-object notice or
    // invalidateAll.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one locked step means a setItem arriving during this pass
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SettingItem item = mItem;
    String tvCellTitleItemTitle = null;
    boolean itemOpenSwitch = false;
    String tvCellValueItemValue = null;
    ItemType itemItemType = null;
    boolean itemIsNull = false;
    String tvCellTagItemTagText = null;
    boolean itemItemTypeShowValue = false;
    boolean itemItemTypeShowSwitch = false;
    boolean itemItemTypeShowButton = false;
    boolean itemItemTypeShowArrow = false;
    boolean itemItemTypeShowTitle = false;
    boolean itemItemTypeShowTag = false;
    int valueVisibility = 0;
    int switchVisibility = 0;
    int buttonVisibility = 0;
    int arrowVisibility = 0;
    int titleVisibility = 0;
    int tagVisibility = 0;

    // Both triggers, 0x1 and 0x2, lead to the same full read; no values are cached between passes.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.title
          tvCellTitleItemTitle = item.getTitle();
          // read item.openSwitch
          itemOpenSwitch = item.isOpenSwitch();
          // read item.value
          tvCellValueItemValue = item.getValue();
          // read item.tagText
          tvCellTagItemTagText = item.getTagText();
        }
        // read item == null
        itemIsNull = (item) == (null);
        // Records the branch as extra bits on the local copy only. 0x4, 0x10, 0x100, 0x10000,
        // 0x40000 and 0x1000000 mark the item-present case, one per part, and the other six mark
        // the item-absent case. None of these bits reach mDirtyFlags.
        if((dirtyFlags & 0x3L) != 0) {
          if(itemIsNull) {
              dirtyFlags |= 0x8L;
              dirtyFlags |= 0x20L;
              dirtyFlags |= 0x200L;
              dirtyFlags |= 0x20000L;
              dirtyFlags |= 0x80000L;
              dirtyFlags |= 0x2000000L;
          }
          else {
              dirtyFlags |= 0x4L;
              dirtyFlags |= 0x10L;
              dirtyFlags |= 0x100L;
              dirtyFlags |= 0x10000L;
              dirtyFlags |= 0x40000L;
              dirtyFlags |= 0x1000000L;
          }
        }
    }
    // item type flags are only set when the item is present
    if ((dirtyFlags & 0x1050114L) != 0) {

        // The mask 0x1050114 is the OR of the six item-present bits. Example: a present item sets
        // 0x4 among others, so this block runs, while a null item sets only absent bits and skips
        // it.
        if (item != null) {
            // read item.itemType
            itemItemType = item.getItemType();
        }

        if ((dirtyFlags & 0x1000000L) != 0) {
            // If getItemType returns null, every show flag stays false, so each part whose block
            // runs becomes GONE.
            if (itemItemType != null) {
                // read item.itemType.showValue()
                itemItemTypeShowValue = itemItemType.showValue();
            }
            if((dirtyFlags & 0x1000000L) != 0) {
                if(itemItemTypeShowValue) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // Example: showValue() true gives View.VISIBLE for tvCellValue, while false or a null
            // ItemType gives View.GONE.
            valueVisibility = ((!itemItemTypeShowValue) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            if (itemItemType != null) {
                // read item.itemType.showSwitch()
                itemItemTypeShowSwitch = itemItemType.showSwitch();
            }
            if((dirtyFlags & 0x40000L) != 0) {
                if(itemItemTypeShowSwitch) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            switchVisibility = ((!itemItemTypeShowSwitch) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            if (itemItemType != null) {
                // read item.itemType.showButton()
                itemItemTypeShowButton = itemItemType.showButton();
            }
            if((dirtyFlags & 0x4L) != 0) {
                if(itemItemTypeShowButton) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // This value drives two views, since btCancelBind and the unbind frame both take
            // buttonVisibility below.
            buttonVisibility = ((!itemItemTypeShowButton) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if (itemItemType != null) {
                // read item.itemType.showArrow()
                itemItemTypeShowArrow = itemItemType.showArrow();
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(itemItemTypeShowArrow) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            arrowVisibility = ((!itemItemTypeShowArrow) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            if (itemItemType != null) {
                // read item.itemType.showTitle()
                itemItemTypeShowTitle = itemItemType.showTitle();
            }
            if((dirtyFlags & 0x10000L) != 0) {
                if(itemItemTypeShowTitle) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            titleVisibility = ((!itemItemTypeShowTitle) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (itemItemType != null) {
                // read item.itemType.showTag()
                itemItemTypeShowTag = itemItemType.showTag();
            }
            if((dirtyFlags & 0x100L) != 0) {
                if(itemItemTypeShowTag) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            tagVisibility = ((!itemItemTypeShowTag) ? (View.GONE) : (View.VISIBLE));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // a missing item hides every part of the cell
        if (itemIsNull) {
            // Needed because the visibility locals start at 0, which equals View.VISIBLE. Without
            // these assignments a null item would show every part with empty text.
            buttonVisibility = View.GONE;
            arrowVisibility = View.GONE;
            tagVisibility = View.GONE;
            titleVisibility = View.GONE;
            switchVisibility = View.GONE;
            valueVisibility = View.GONE;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Applies only on the 0x1 or 0x2 trigger; otherwise the views keep what the last pass set.
        this.btCancelBind.setVisibility(buttonVisibility);
        this.ivCellArrow.setVisibility(arrowVisibility);
        // The checked state comes from openSwitch and is false for a null item.
        CompoundButtonBindingAdapter.setChecked(this.scCellSwitch, itemOpenSwitch);
        this.scCellSwitch.setVisibility(switchVisibility);
        // The item itself becomes the switch's checked-change listener, with no inverse listener.
        // User toggles therefore reach the current item directly, and a null item leaves the
        // switch without a listener.
        CompoundButtonBindingAdapter.setListeners(this.scCellSwitch, item, (InverseBindingListener)null);
        // A null item passes null text here and below, which empties all three text views.
        TextViewBindingAdapter.setText(this.tvCellTag, tvCellTagItemTagText);
        this.tvCellTag.setVisibility(tagVisibility);
        TextViewBindingAdapter.setText(this.tvCellTitle, tvCellTitleItemTitle);
        this.tvCellTitle.setVisibility(titleVisibility);
        TextViewBindingAdapter.setText(this.tvCellValue, tvCellValueItemValue);
        this.tvCellValue.setVisibility(valueVisibility);
        // unbind shares the button's visibility, so the cancel button and its frame appear and
        // hide together.
        this.unbind.setVisibility(buttonVisibility);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before the
   * first pass. After that the stored bits are 0x1 for an item change and 0x2 for full
   * invalidation, always updated under this binding's lock.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
