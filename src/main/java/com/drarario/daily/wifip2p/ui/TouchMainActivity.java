/*
 * Provides the screen for remote touch control over Wi-Fi Direct. onCreate wires the touch board,
 * switches and buttons to the listener classes in this package. It also registers
 * ServiceDiscoveryCallback with the shared WifiDirectServiceManager so that discovered services
 * reach the services dialog, and onDestroy unregisters it. The listeners read the package-private
 * switch and dialog fields directly. The ModelContract.ModelListener methods update the device
 * info text, enable or disable controls and swap in a new model.
 */
package com.drarario.daily.wifip2p.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.wifip2p.WifiDirectEventListener;
import com.drarario.daily.wifip2p.WifiDirectServiceManager;
import com.drarario.daily.wifip2p.contract.ModelContract;
import com.drarario.daily.wifip2p.presenter.TouchPresenter;
import com.drarario.daily.wifip2p.touch.TouchDisplayView;
import com.google.gson.internal.$Gson$Preconditions;

public class TouchMainActivity extends BaseFragmentActivity implements ModelContract.ModelListener {
    private static final String TAG = "wfd_TouchMainActivity";

    /**
     * Package-private so the registration listeners can lock one switch while the other is on.
     */
    Switch serviceRegistrationSwitch;
    Switch noPromptRegistrationSwitch;
    private TextView deviceInfoView;
    private Button discoverServicesButton;
    private MainFragment mainFragment;

    private ModelContract.Model model;
    /**
     * Created lazily by DiscoverServicesClickListener and read by ServiceDiscoveryCallback; it
     * stays null until the first discover click.
     */
    ServicesDialogFragment servicesDialog;

    /**
     * Held in a field so that the same instance passed to registerListener can later be passed to
     * unregisterListener.
     */
    private WifiDirectEventListener wifiDirectListener = new ServiceDiscoveryCallback(this);

    @Override
    public void onModelUpdated(Object data) {
        setModel(((ModelContract.Model) data));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Creating TouchMainActivity");
        setContentView(R.layout.activity_main_touch_control);

        // Constructed with this activity; onModelUpdated can later replace this model.
        model = new TouchPresenter(this);
        ((TouchDisplayView) findViewById(R.id.touch_board)).setOnTouchEventCallback(new TouchEventListener(this));

        deviceInfoView = (TextView) findViewById(R.id.device_info_textview);
        serviceRegistrationSwitch = (Switch) findViewById(R.id.serviceRegistrationSwitch);
        noPromptRegistrationSwitch = (Switch) findViewById(R.id.noPromptServiceRegistrationSwitch);
        discoverServicesButton = (Button) findViewById(R.id.discoverServicesButton);
        View discoverGroupsButton = findViewById(R.id.discoverGroupsButton);
        
        discoverGroupsButton.setOnClickListener(new DiscoverGroupsClickListener(this));
        
        serviceRegistrationSwitch.setOnCheckedChangeListener(new ServiceRegistrationCheckedListener(this));
        noPromptRegistrationSwitch.setOnCheckedChangeListener(new NoPromptRegistrationCheckedListener(this));
        discoverServicesButton.setOnClickListener(new DiscoverServicesClickListener(this));
        
        WifiDirectServiceManager.getInstance().registerListener(wifiDirectListener);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WifiDirectServiceManager.getInstance().unregisterListener(wifiDirectListener);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "Image captured");
        // A cancelled capture delivers no data
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // The camera app returns a thumbnail bitmap in the "data" extra, which is passed unchanged
        // to the manager.
        Bitmap imageBitmap = (Bitmap) extras.get("data");
        WifiDirectServiceManager.getInstance().sendImage(imageBitmap);
    }
    
    public void openImageCapture() {
        // resolveActivity guards against devices that have no app handling ACTION_IMAGE_CAPTURE.
        // The result arrives in onActivityResult under request code 1.
        if (context != null) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }
    
    @Override
    public void setDeviceInfo(final String info) {
        deviceInfoView.setText(info);
    }
    
    @Override
    public void setControlsEnabled(boolean enabled) {
        if (enabled) {
            serviceRegistrationSwitch.setEnabled(true);
            discoverServicesButton.setEnabled(true);
        } else {
            // When the switch was on, unchecking it first fires
            // ServiceRegistrationCheckedListener, which unregisters the service and re-enables the
            // no-prompt switch. Only after that is this switch disabled.
            serviceRegistrationSwitch.setChecked(false);
            serviceRegistrationSwitch.setEnabled(false);
            discoverServicesButton.setEnabled(false);
        }
    }
    
    public void setModel(ModelContract.Model data) {
        // checkNotNull throws on null, so the model field never becomes null through this path.
        model = $Gson$Preconditions.checkNotNull(data);
    }
}
