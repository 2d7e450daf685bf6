/*
 * Shows the service agreement, read from the bundled asset text/toyfxService.txt. onCreate leaves
 * fullscreen mode, binds the text view, styles the title bar and then loads the asset text into
 * the view. readStream copies the stream in 4 KB chunks into memory and decodes the whole thing as
 * UTF-8 at once. On an IOException the stack trace is printed and the view keeps whatever text the
 * layout gave it.
 */
package com.drarario.daily.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends BaseFragmentActivity {
    
    @BindView(R.id.tvw_agreement)
    TextView  mTvwAgreement;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_agreement);

        ButterKnife.bind(this);
        
        setupTitleBar();
        loadAgreement();
    }
    
    private void setupTitleBar() {
        
        titleBar.setButtonEnable(true, false);
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
        titleBar.setTitle(getResources().getString(R.string.tf_agreement3));
    }
    
    private void loadAgreement() {
        
        AssetManager am = getAssets();
        try {
            // The asset path is relative to the app's assets folder.
            String content = readStream(am.open("text/" + "toyfxService.txt"));
            mTvwAgreement.setText(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int i = -1;
        // The loop ends when read returns -1 at end of stream, and also if it ever returns 0.
        while ((i = is.read(buffer)) > 0) {
            bo.write(buffer, 0, i);
        }
        // Decoding all the bytes at once keeps multi-byte UTF-8 characters whole even when they
        // span two 4096-byte chunks.
        return new String(bo.toByteArray(), "UTF8");
    }
}
