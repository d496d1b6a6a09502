/*
 * Runs a one-shot photo capture or album pick for an activity and reports the resulting URI.
 * Builder collects the activity and the request type. request adds a headless
 * RequestPhotoFragment, which starts the flow when it attaches. Its callback forwards success or
 * failure to the caller and then removes the fragment again.
 */
package com.calrovia.android.health.service.lswebview.selectorphotolibrary;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class Photo {

    /**
     * Request types read by RequestPhotoFragment.onAttach; because Builder.type defaults to 0, a
     * builder without setType takes a photo.
     */
    public static final int REQUEST_TYPE_TAKE_PHOTO = 0;
    public static final int REQUEST_TYPE_ALBUM = 1;

    private final static String TAG = "Photo";
    private AppCompatActivity appCompatActivity;
    private int type;

    private Photo(Builder builder){
        appCompatActivity = builder.appCompatActivity;
        type = builder.type;
    }

    /**
     * Dereferences the builder's activity, so setAppCompatActivity must have been called with a
     * non-null activity.
     */
    public void request(final OnPhotoCallback onPhotoCallback){
        final RequestPhotoFragment requestPhotoFragment = RequestPhotoFragment.newInstance(type);
        appCompatActivity.getSupportFragmentManager().beginTransaction().add(requestPhotoFragment, TAG).commit();
        // Setting the callback right after commit works because commit is asynchronous: the
        // fragment attaches and starts its flow only once the transaction runs.
        requestPhotoFragment.setOnRequestPhotoCallback(new RequestPhotoFragment.OnRequestPhotoCallback() {
            @Override
            public void onRequestPhotoFail() {
                if(onPhotoCallback != null) onPhotoCallback.onPhotoRequestFail();
                appCompatActivity.getSupportFragmentManager().beginTransaction().remove(requestPhotoFragment).commit();
            }

            @Override
            public void onRequestPhotoSuccess(Uri outputUri) {
                if(onPhotoCallback != null) onPhotoCallback.onPhotoRequestSuccess(outputUri);
                appCompatActivity.getSupportFragmentManager().beginTransaction().remove(requestPhotoFragment).commit();
            }
        });
    }

    public static class Builder {

        private AppCompatActivity appCompatActivity;
        private int type;

        public Builder setAppCompatActivity(AppCompatActivity activity){
            appCompatActivity = activity;
            return this;
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public Photo build(){
            return new Photo(this);
        }
    }


    public interface OnPhotoCallback {
        void onPhotoRequestSuccess(Uri outputUri);
        void onPhotoRequestFail();
    }
}
