/*
 * Fragment base that forwards a(view, skins) to its host activity when that activity implements
 * b_2. It inflates with the activity's own LayoutInflater, so fragment views pass through whatever
 * factory the activity set.
 */
package com.drarario.daily.skin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import b.a.a.a.b.e;
import b.a.a.a.c.b_2;

import com.drarario.daily.BaseFragment;

import java.util.List;

public abstract class SkinBaseFragment extends BaseFragment implements b_2 {
    
    private b_2 skinHost;
    private LayoutInflater cachedInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            skinHost = (b_2)activity;
        } catch (ClassCastException e) {
            // A host that isn't a b_2 is accepted here; the failure only surfaces as a
            // RuntimeException when a() is called.
            skinHost = null;
        }
    }

    @Override
    public void a(View view, List<e> skins) {
        if (skinHost == null) {
            throw new RuntimeException("IDynamicNewView should be implements !");
        }
        skinHost.a(view,skins);
    }
    
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {

        return getActivity().getLayoutInflater();
    }
    
}
