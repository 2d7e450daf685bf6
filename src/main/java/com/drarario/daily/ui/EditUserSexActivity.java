/*
 * Screen for choosing a sex value from three buttons. Each button gets its own selection listener.
 * ok(View) puts the chosen value into the result and closes the screen. A touch that reaches the
 * activity itself closes it without setting a result.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;

public class EditUserSexActivity extends BaseFragmentActivity {
    
    @BindView(R.id.iv_man)
    Button     mMan;
    
    @BindView(R.id.iv_baomi)
    Button     mBaomi;
    
    @BindView(R.id.iv_woman)
    Button     mWoman;
    
    @BindView(R.id.btn_ok)
    Button     btnOk;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_edit_sex_dialog);

        ButterKnife.bind(this);
        
        setupSexButtons();
    }
    
    private void setupSexButtons() {
        
        mMan.setOnClickListener(new MaleSelectListener(this));
        mBaomi.setOnClickListener(new SecretSelectListener(this));
        mWoman.setOnClickListener(new FemaleSelectListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        // No result is set on this path, so the caller receives Activity.RESULT_CANCELED.
        finish();
        return super.onTouchEvent(event);
    }
    
    public void ok(View v) {
        
        // The result has to be set before finish so the caller receives it.
        returnSelectedSex();
        finish();
    }
    
    private void returnSelectedSex() {
        
        // Mapping: 0 when nothing decisive is selected, 1 when the man button is selected, 2 for
        // woman.
        int sex = 0;// secret
        // The man button is checked first, so it wins if several buttons are selected.
        if (mMan.isSelected()) {
            sex = 1;
        } else if (!mBaomi.isSelected() && mWoman.isSelected()) {
            sex = 2;
        }
        Intent intent = new Intent();
        intent.putExtra("result", sex);
        setResult(Activity.RESULT_OK, intent);
    }
}
