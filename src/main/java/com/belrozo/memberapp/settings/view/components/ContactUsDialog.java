/*
 * Shows a contact dialog that is nine tenths of the screen wide, with a cancel button and two rows
 * that open the phone dialer when tapped. Both rows use one handler, which reads the number from
 * the tapped view's tag. The city manager row gets its number only through setcityManager, which
 * works only after onCreate has bound the views.
 */
package com.belrozo.memberapp.settings.view.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;

import org.springframework.util.StringUtils;

@SuppressWarnings("unused")
public class ContactUsDialog extends Dialog {

    private Window window;
    private Context context;
    private LinearLayout cityManagerLinearLayout;
    private TextView cityManagerName;

    public ContactUsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ContactUsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android refuses
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_lyt_contactus_dialog);
        window = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Multiplying before dividing keeps the integer result exact enough: a 1080 px wide screen
        // gives 1080*9/10 = 972 px. The height follows the content.
        window.setLayout(dm.widthPixels*9/10, WindowManager.LayoutParams.WRAP_CONTENT);

        Button cancleBtn = findViewById(R.id.contactUsCancleBtn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        LinearLayout hotLineChildLinearLayout = findViewById(R.id.hotLineChildLinearLayout);
        hotLineChildLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotLineChildLinearLayoutOnClick(v);
            }
        });
        cityManagerLinearLayout = findViewById(R.id.cityManagerLinearLayout);
        cityManagerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotLineChildLinearLayoutOnClick(v);
            }
        });
        cityManagerName = findViewById(R.id.city_manager_name);
    }

    /**
     * Builds a tel: URI from the tapped view's tag, so a tag of 123 gives tel:123, then closes the
     * dialog. The view must carry a tag. ACTION_DIAL only fills in the dialer and leaves placing
     * the call to the user.
     */
    public void hotLineChildLinearLayoutOnClick(View view){
        Uri uri = Uri.parse("tel:" + view.getTag().toString());
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
        cancel();
    }

    /**
     * Shows the city manager row and stores tel as its tag for the click handler. A name with
     * visible text is shown in parentheses, so Li becomes (Li). A null or blank name leaves the
     * label as the layout set it.
     */
    public void setcityManager(String name, String tel) {
        cityManagerLinearLayout.setVisibility(View.VISIBLE);
        cityManagerLinearLayout.setTag(tel);
        if (StringUtils.hasText(name)) {
            cityManagerName.setText("(" + name + ")");
        }
    }


}
