/*
 * FragmentActivity variant of SkinBaseActivity, with the same registration on resume,
 * unregistration on destroy, and forwarding of a() and the helpers to skinFactory. Its onCreate
 * first clears LayoutInflater's private mFactorySet flag by reflection, because setFactory throws
 * IllegalStateException when a factory is already set.
 */
package com.drarario.daily.skin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import b.a.a.a.b.e;
import b.a.a.a.c.b_2;
import b.a.a.a.c.g;
import b.a.a.a.d.a_2;

import com.drarario.daily.BaseFragmentActivity;

import java.lang.reflect.Field;
import java.util.List;

public class SkinBaseFragmentActivity extends BaseFragmentActivity implements b_2,g{
    
	private a_2 skinFactory;
	private boolean skinEnabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            // allow replacing the factory already set on this inflater
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            // Clearing the flag on the inflater that setFactory is then called on is what lets the
            // second factory be installed.
            field.setBoolean(getLayoutInflater(), false);
        	// Created only when the reflection succeeds; if any of the three exceptions is caught,
        	// skinFactory stays null and no factory is installed.
        	skinFactory = new a_2();
        	getLayoutInflater().setFactory(skinFactory);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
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
    
	@Override
	public void a(View view, List<e> skins) {
	    skinFactory.a(this,view,skins);
	}
	
	protected final void setSkinEnabled(boolean value) {
		skinEnabled = value;
	}

}
