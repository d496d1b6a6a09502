package com.belrozo.memberapp.ui.index.fragment;

/**
 * The revisit list of RebuyRemindActivity's single "回购提醒" page: the same list as
 * AccurateTouchUpFragment, shown outside the accurate touch-up screen.
 */
public class AccurateTouchUp2Fragment extends AccurateTouchUpFragment {

    public static AccurateTouchUp2Fragment newInstance(int type) {
        // Built through withType, so it reads the same KEYTYPE argument as the parent.
        return withType(new AccurateTouchUp2Fragment(), type);
    }
}
