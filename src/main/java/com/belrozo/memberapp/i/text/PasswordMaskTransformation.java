/*
 * A password transformation that shows every character as '*' while the EditText keeps the real
 * text. The wrapper reports the source's length, but charAt always returns '*'.
 */
package com.belrozo.memberapp.i.text;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {
    private class MaskedCharSequence implements CharSequence {
        private CharSequence text;

        public MaskedCharSequence(CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return this.text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // subSequence returns the real characters, not masked ones.
            return this.text.subSequence(start, end);
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

    }

    /**
     * 将EditText控件的输入的真实的密码文字保留下来，而在EditText控件中显示 “*”。
     */
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

}
