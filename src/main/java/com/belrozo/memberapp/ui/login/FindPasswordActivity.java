package com.belrozo.memberapp.ui.login;

import com.belrozo.memberapp.R;

/**
 * The phone-number page of the login area: the guide's register (action type 0) and the login page's
 * find-password (1) both have the server send a password to the number by SMS; the title says which.
 */
public class FindPasswordActivity extends com.belrozo.memberapp.ui.index.activity.FindPasswordActivity {

    @Override
    public void initView() {
        super.initView();
        // An intent without the extra counts as find-password (1); only action type 0 retitles the
        // page as register.
        if (getIntent().getIntExtra("KEYINTENTACTIONTYPEFINDPASSWORDACTIVITY", 1) == 0) {
            titleNameText.setText(R.string.register);
        }
    }
}
