/*
 * On click, builds a four-line report from AppInfo: package name, version code, version name and
 * channel, each line ending in a newline. It writes the report to the debug log under the
 * TestFragment tag and then shows the same text as a long message.
 */
package com.drarario.daily;

import android.util.Log;
import android.view.View;

import com.drarario.daily.util.AppInfo;

class DeviceInfoClickListener implements View.OnClickListener {

    final TestFragment fragment;

    DeviceInfoClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        sb.append("pkg name: " + AppInfo.getPackageName()).append("\n");
        sb.append("version code: " + AppInfo.getVersionCode()).append("\n");
        sb.append("version name: " + AppInfo.getVersionName()).append("\n");
        sb.append("channel: " + AppInfo.getChannel()).append("\n");
        Log.d("TestFragment", sb.toString());
        MainThreadToaster.showMessage(sb.toString());
    }

}
