/*
 * A navigation-bar colour change tied to scrolling, parsed from the page's JSON, with a nested
 * colour type that converts to an Android ARGB int.
 */
package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** The navigation bar fades from its colour to finalColor while the page scrolls scrollDistance (dp). */
public class JsTransition extends JsEntity {
    /**
     * Already an int, unlike finalColor, which arrives as separate components.
     */
    private int startColor;
    private JsColor finalColor;
    private double scrollDistance;
    private boolean dark;

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public JsColor getFinalColor() {
        return finalColor;
    }

    public void setFinalColor(JsColor finalColor) {
        this.finalColor = finalColor;
    }

    public double getScrollDistance() {
        return scrollDistance;
    }

    public void setScrollDistance(double scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public boolean isDark() {
        return dark;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    @Override
    public boolean isInvalid() {
        // Only finalColor is required; startColor, scrollDistance and dark fall back to 0, 0.0 and
        // false.
        return finalColor == null;
    }

    /** A colour as the page gives it: red, green, blue 0-255 and alpha 0-1. */
    public static class JsColor {
        private int r;
        private int g;
        private int b;
        /**
         * Defaults to fully opaque when the page leaves alpha out.
         */
        private float a = 1f;

        public int getR() {
            return r;
        }

        public void setR(int r) {
            this.r = r;
        }

        public int getG() {
            return g;
        }

        public void setG(int g) {
            this.g = g;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }

        public float getA() {
            return a;
        }

        public void setA(float a) {
            this.a = a;
        }

        /**
         * Alpha is scaled and rounded: r=255, g=0, b=0, a=0.5 gives argb(128, 255, 0, 0), that is
         * 0x80FF0000; the default a=1 gives alpha 255.
         */
        public int toColor() {
            return android.graphics.Color.argb(Math.round(a * 255), r, g, b);
        }
    }
}
