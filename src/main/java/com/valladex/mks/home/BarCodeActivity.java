/*
 * Shows the member code as a barcode image with the number under it, or a no-card message. The
 * number comes from the intent first and shared preferences second. An empty or unencodable number
 * leads to the same message, and the method returns before the image view is touched.
 */
package com.valladex.mks.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.module_base.util.SharedUtils;

/**
 * 会员码：把会员卡号画成条形码（Code 128），给门店扫。卡号取 extra "code"（/vip/barcode），没有时取首页存下的 vipCardNo
 */
@Route(path = "/vip/barcode")
public class BarCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code);
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_bar_title)).setText("会员码");
        String code = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            code = (String) SharedUtils.getShare(this, "vipCardNo", "");
        }
        TextView number = (TextView) findViewById(R.id.tv_bar_code_no);
        // 600 by 200 is only the requested size; the writer may return a wider matrix, which is
        // why the conversion below uses the matrix's own dimensions.
        Bitmap bitmap = TextUtils.isEmpty(code) ? null : barCode(code, 600, 200);
        if (bitmap == null) {
            number.setText("您还没有绑定会员卡");
            return;
        }
        ((ImageView) findViewById(R.id.iv_bar_code)).setImageBitmap(bitmap);
        number.setText(code);
    }

    /**
     * Code 128 条形码；内容不能编码（如含汉字）时为 null
     */
    private static Bitmap barCode(String code, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // The index is row-major: pixel (x, y) lands at y times width plus x, so (5, 2) in
                // a 600-wide matrix is index 1205. Set modules become black and the rest white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
