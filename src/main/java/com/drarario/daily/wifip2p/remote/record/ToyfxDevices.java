package com.drarario.daily.wifip2p.remote.record;

import java.util.ArrayList;

/**
 * The saved boxes, oldest first.
 */
public class ToyfxDevices extends ArrayList<ToyfxDevice> {
}
