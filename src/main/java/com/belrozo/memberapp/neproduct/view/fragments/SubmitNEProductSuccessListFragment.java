package com.belrozo.memberapp.neproduct.view.fragments;

import android.support.v4.app.ListFragment;

/**
 * The submitted near-expiry products; the screen hands it the list adapter.
 */
public class SubmitNEProductSuccessListFragment extends ListFragment {
}
