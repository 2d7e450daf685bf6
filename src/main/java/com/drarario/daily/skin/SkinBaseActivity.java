/*
 * Activity base that installs a new a_2 as its layout inflater factory and registers itself with
 * the shared b.a.a.a.d.b_2.d() object on every resume. On destroy it unregisters and calls
 * skinFactory.b(). The a() callback reaches skinFactory.a() only while skin updates are enabled;
 * the view helpers pass straight to skinFactory.
 */
package com.drarario.daily.skin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import b.a.a.a.b.e;
import b.a.a.a.c.b_2;
import b.a.a.a.c.g;
import b.a.a.a.d.a_2;

import java.util.List;

public class SkinBaseActivity extends Activity implements b_2,g {
    
	private a_2 skinFactory;
    private boolean skinEnabled = true;
    
    @Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skinFactory = new a_2();
		// Set before subclasses inflate views so their inflation goes through skinFactory;
		// subclasses must call super.onCreate before setContentView.
		getLayoutInflater().setFactory(skinFactory);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b.a.a.a.d.b_2.d().a((g)this);
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		b.a.a.a.d.b_2.d().b(this);
		skinFactory.b();
    }

	@Override
    public void a() {
    	if (skinEnabled) {//如果允许皮肤更新
			skinFactory.a();
		}
    }

	protected void applySkinAttribute(View v, String attrName, int resId) {
        skinFactory.a(this, v, attrName, resId);
    }
    
    protected void registerSkinViews(View view, List<e> skins) {
        skinFactory.a(this,view,skins);
    }
	
	protected final void setSkinEnabled(boolean value) {
		skinEnabled = value;
	}

	@Override
    public void a(View view, List<e> skins) {
        skinFactory.a(this,view,skins);
    }
}
