/*
 * Hosts the list of discovered services in an AlertDialog that has a single Close button. Each
 * onCreateDialog builds a fresh ServicesAdapter over the fragment's list, so addService takes
 * effect only once the dialog has been created. isDialogShowing reports whether that dialog is
 * currently visible.
 */
package com.drarario.daily.wifip2p.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyService;

import java.util.ArrayList;
import java.util.List;

public class ServicesDialogFragment extends DialogFragment {
    private static final String TAG = "wfd_ServicesFragment";
    private Dialog dialog;
    private List<WifiBuddyService> services = new ArrayList<WifiBuddyService>();
    private ListView servicesList;
    private ServicesAdapter adapter;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_available_services, null);
        servicesList = (ListView) dialogView.findViewById(R.id.device_list);
        // Clearing the list here means every showing of the dialog starts empty and refills from
        // later discovery callbacks.
        services.clear();
        adapter = new ServicesAdapter(getActivity(), services);
        servicesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Title")
                .setNegativeButton("Close", new DismissDialogListener(this))
                .setView(dialogView)
                .create();
        return dialog;
    }
    
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Dropping the reference after dismissal makes isDialogShowing return false until the
        // dialog is built again.
        if (this.dialog != null) {
            this.dialog = null;
        }
    }
    
    public void addService(WifiBuddyService service) {
        // Before the first onCreateDialog the adapter is null, so the service is discarded.
        if (adapter != null) {
            adapter.addServiceIfAbsent(service);
        }
    }
    
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
