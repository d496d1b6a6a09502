// Stand-in for ZBar's Java binding (net.sourceforge.zbar, native, not served): config names.
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
}
