/*
 * Adapts the list of discovered WifiBuddyService objects into rows for the services dialog.
 * getView fills each row with the device name, a status line and the TXT record entries for that
 * device, then attaches a ServiceClickListener that connects to that service. The list is the one
 * owned by ServicesDialogFragment; addServiceIfAbsent appends to it and refreshes the view.
 */
package com.drarario.daily.wifip2p.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.wifip2p.WifiDirectServiceManager;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyService;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyTxtRecord;

import java.util.List;
import java.util.Map;
import java.util.Set;

class ServicesAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Shared by reference with the dialog fragment, so adding a service here also changes the
     * fragment's list.
     */
    private List<WifiBuddyService> services;

    public ServicesAdapter(Activity activity, List<WifiBuddyService> services) {
        this.activity = activity;
        this.services = services;
    }
    
    @Override
    public int getCount() {
        return services.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getService(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WifiBuddyService service = getService(position);
        
        // A row is inflated only when no recycled view is offered. A recycled row is fully
        // rewritten below, including its click listener.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.service_item, parent, false);
        }
        TextView deviceNameView = (TextView) convertView.findViewById(R.id.deviceName);
        TextView deviceInfoView = (TextView) convertView.findViewById(R.id.deviceInfo);
        TextView deviceActionText = (TextView) convertView.findViewById(R.id.connect);
        
        deviceActionText.setText("Connect");
        // Set device name
        String deviceNameString = "";
        
        deviceNameString = service.getDevice().deviceName;
        // A device that reports an empty name is shown as "Android Device".
        if (deviceNameString.equals("")) {
            deviceNameString = "Android Device";
        }
        
        deviceNameView.setText(deviceNameString);
        //Get Device Info
        String deviceInfoString = "";
        WifiDirectServiceManager serviceManager = WifiDirectServiceManager.getInstance();
        if (serviceManager.getP2pHandler() != null) {
            //Get TXT Records sent over SD
            WifiBuddyTxtRecord record = (WifiBuddyTxtRecord) serviceManager.getP2pHandler().getTxtRecordMap()
                    .get(service.getDevice().deviceAddress);
            if (record != null) {
                Map<String, String> recordMap = record.getRecordMap();
                Set<String> recordKeys = recordMap.keySet();
                for (String recordKey : recordKeys) {
                    deviceInfoString += recordKey + ": " + recordMap.get(recordKey) + "\n";
                }
            }
        }
        //Get Device Status
        String deviceStatusString = serviceManager.getP2pHandler()
                .deviceStatusToString(serviceManager.getP2pHandler().getThisDevice().status);
        // The status text of the local device, taken from getThisDevice, goes first, followed by
        // any record lines.
        deviceInfoString = deviceStatusString + "\n" + deviceInfoString;
        deviceInfoView.setText(deviceInfoString);
        
        convertView.setOnClickListener(new ServiceClickListener(this, serviceManager, service));
        return convertView;
    }
    
    public Boolean addServiceIfAbsent(WifiBuddyService service) {
        // Duplicates are decided by List.contains, that is, by equals. The method returns true
        // only when the service was appended and the list redrawn.
        if (!services.contains(service)) {
            services.add(service);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }
    
    public WifiBuddyService getService(int i) {
        return services.get(i);
    }
}
