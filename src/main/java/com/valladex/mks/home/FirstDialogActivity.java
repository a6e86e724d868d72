/*
 * Shows the welcome layout and closes on its single button, returning no result to whatever
 * started it.
 */
package com.valladex.mks.home;

import android.os.Bundle;
import android.view.View;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;

/**
 * 首次登录的欢迎页，点“我知道了”关闭
 */
public class FirstDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_dialog);
        findViewById(R.id.btn_first_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
