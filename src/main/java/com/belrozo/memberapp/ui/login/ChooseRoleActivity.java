/*
 * Shows two role images. Tapping either one opens BindStoreActivity with the current account and a
 * role code: 4 for the store-manager image and 1 for the clerk image.
 */
package com.belrozo.memberapp.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class ChooseRoleActivity extends BaseActivity {

        @BindView(R.id.i_am_store_manager_iv)
        protected ImageView iv_store_manager;

        @BindView(R.id.i_am_clerk_iv)
        protected ImageView iv_clerk;

        @Override
        public void initView() {
            titleNameText.setText("选择角色");

            // Listeners are set here directly, since this screen's view binding only fills the two
            // image fields.
            iv_store_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChooseRoleActivity.this,BindStoreActivity.class);
                    // The account is passed under KEYACCOUNT, the same key BindStoreNewActivity
                    // uses when handing the account to MainActivity.
                    intent.putExtra("KEYACCOUNT",account);
                    intent.putExtra("ROLE",4);
                    startActivity(intent);
                }
            });
            iv_clerk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChooseRoleActivity.this,BindStoreActivity.class);
                    intent.putExtra("KEYACCOUNT",account);
                    intent.putExtra("ROLE",1);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void initData() {

        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_bind_store_choose_role;
        }

    }
