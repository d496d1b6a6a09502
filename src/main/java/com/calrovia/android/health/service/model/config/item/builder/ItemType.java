package com.calrovia.android.health.service.model.config.item.builder;

/** What a settings cell shows. */
public enum ItemType {
    /** title and a switch */
    Switch(true, false, true, false, false, false),
    /** title, value and an arrow: opens a screen or a choice */
    Arrow(true, true, false, false, true, false),
    /** title and a value */
    Value(true, true, false, false, false, false),
    /** title, a tag and an arrow */
    Tag(true, false, false, false, true, true),
    /** the unbind button */
    Button(false, false, false, true, false, false);

    private final boolean title;
    private final boolean value;
    private final boolean switchView;
    private final boolean button;
    private final boolean arrow;
    private final boolean tag;

    /**
     * The argument order is title, value, switch, button, arrow, tag. Each constant above must
     * follow it.
     */
    ItemType(boolean title, boolean value, boolean switchView, boolean button, boolean arrow, boolean tag) {
        this.title = title;
        this.value = value;
        this.switchView = switchView;
        this.button = button;
        this.arrow = arrow;
        this.tag = tag;
    }

    public boolean showTitle() {
        return title;
    }

    public boolean showValue() {
        return value;
    }

    public boolean showSwitch() {
        return switchView;
    }

    public boolean showButton() {
        return button;
    }

    public boolean showArrow() {
        return arrow;
    }

    public boolean showTag() {
        return tag;
    }
}
