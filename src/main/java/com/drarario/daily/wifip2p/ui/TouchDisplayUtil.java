/*
 * Converts Android touch input and content items into RemoteCommand objects and sends them as JSON
 * through the shared WifiDirectServiceManager. handleTouchEvent is the entry point for touches: it
 * chooses a builder by pointer count. Each builder combines buildTouchEvent with per-pointer
 * property and coordinate lists. The result is serialized with CommandSerializer and sent only
 * when the JSON is non-empty. sendDisplayEffort follows the same serialize-and-send path for an
 * Effort mapped by toDisplayEffort, and the remaining methods mask and name action codes for
 * logging and for the actionType field.
 */
package com.drarario.daily.wifip2p.ui;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.remote.model.DisplayEffort;
import com.drarario.daily.remote.model.PointerEventInfo;
import com.drarario.daily.remote.model.RemoteCommand;
import com.drarario.daily.util.CommandSerializer;
import com.drarario.daily.util.Logger;
import com.drarario.daily.wifip2p.WifiDirectServiceManager;

import java.util.ArrayList;

public class TouchDisplayUtil {
    private static final String TAG = "TouchDisplayUtil";

    /**
     * Copies the Effort's fields one to one into a DisplayEffort. Width and height fall back to 0
     * when the effort has no size, so callers never see a missing size.
     */
    public static DisplayEffort toDisplayEffort(Effort e) {
        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.id = e.id;
        displayEffort.title = e.title;
        displayEffort.desc = e.desc;
        displayEffort.hot = e.hot;
        displayEffort.type = e.type;
        displayEffort.cover = e.cover;
        displayEffort.source = e.source;
        displayEffort.display = e.display;
        displayEffort.demo = e.demo;
        displayEffort.shareUrl = e.shareUrl;
        displayEffort.width = e.size == null ? 0 : e.size.width;
        displayEffort.height = e.size == null ? 0 : e.size.height;
        return displayEffort;
    }

    public static void logMotionEvent(MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index packed into the action. For example, a
        // second finger going down gives getAction() 0x0105, which masks to ACTION_POINTER_DOWN
        // (5). Actions not listed here, such as ACTION_CANCEL, log nothing.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(TAG, "MotionEvent.ACTION_DOWN: pointid = " + event.getPointerId(0));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    Logger.debug(TAG, "MotionEvent.ACTION_MOVE: pointid = " + event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // For pointer down and up events, the affected pointer is at getActionIndex(), not
                // at index 0.
                Logger.debug(TAG, "MotionEvent.ACTION_POINTER_DOWN: pointid = " + event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Logger.debug(TAG, "MotionEvent.ACTION_POINTER_UP: pointid = " + event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug(TAG, "MotionEvent.ACTION_UP: pointid = " + event.getPointerId(0));
                break;
        }
    }

    public static void sendDisplayEffort(Effort effort) {
        RemoteCommand.CommandHeader commandHeader = new RemoteCommand.CommandHeader();
        commandHeader.effort = toDisplayEffort(effort);

        RemoteCommand command = new RemoteCommand();
        command.header = commandHeader;
        // These string values are sent as-is inside the JSON, so changing them changes the
        // messages the receiving side gets.
        command.action = "remote_command_action_display";
        command.platform = "ANDROID";

        String data = CommandSerializer.getInstance().toJson(command);
        if (!TextUtils.isEmpty(data)) {
            WifiDirectServiceManager.getInstance().sendMessage(data);
        }
    }

    /**
     * Builds an event command in which the header's event carries the action data plus one
     * properties entry and one coords entry per pointer.
     */
    public static RemoteCommand buildEventCommand(MotionEvent event) {
        PointerEventInfo pointerEventInfo = buildTouchEvent(event);
        pointerEventInfo.properties = collectPointerProperties(event);
        pointerEventInfo.coords = collectPointerCoords(event);

        RemoteCommand.CommandHeader commandHeader = new RemoteCommand.CommandHeader();
        commandHeader.event = pointerEventInfo;

        RemoteCommand command = new RemoteCommand();
        command.header = commandHeader;
        command.action = "remote_command_action_event";
        command.platform = "ANDROID";
        return command;
    }

    /**
     * Used for two-pointer events. It builds the same command, action and platform as
     * buildEventCommand, with two entries in each pointer list.
     */
    public static RemoteCommand buildTwoPointerCommand(MotionEvent event) {
        PointerEventInfo pointerEventInfo = buildTouchEvent(event);
        pointerEventInfo.properties = collectPointerProperties(event);
        pointerEventInfo.coords = collectPointerCoords(event);

        RemoteCommand.CommandHeader commandHeader = new RemoteCommand.CommandHeader();
        commandHeader.event = pointerEventInfo;

        RemoteCommand command = new RemoteCommand();
        command.header = commandHeader;
        command.action = "remote_command_action_event";
        command.platform = "ANDROID";
        return command;
    }

    private static PointerEventInfo buildTouchEvent(MotionEvent event) {
        int index = event.getActionIndex();
        PointerEventInfo touchEvent = new PointerEventInfo();
        // The action field keeps the raw, unmasked value including the pointer index bits, while
        // actionType holds the masked name, so the receiver gets both forms.
        touchEvent.action = event.getAction();
        touchEvent.actionIndex = index;
        touchEvent.pointerId = event.getPointerId(index);
        touchEvent.pointerCount = event.getPointerCount();
        touchEvent.actionType = getActionName(event);
        return touchEvent;
    }

    private static ArrayList<PointerEventInfo.PointerProperties> collectPointerProperties(MotionEvent event) {
        int size = event.getPointerCount();
        ArrayList<PointerEventInfo.PointerProperties> propertiesList = new ArrayList<PointerEventInfo.PointerProperties>();
        for (int i = 0; i < size; i++) {
            MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
            // The framework fills the passed PointerProperties object, and its id and tool type
            // are then copied into the serializable type.
            event.getPointerProperties(i, properties);
            PointerEventInfo.PointerProperties p = new PointerEventInfo.PointerProperties();
            p.id = properties.id;
            p.toolType = properties.toolType;
            propertiesList.add(p);
        }
        return propertiesList;
    }

    private static ArrayList<PointerEventInfo.PointerCoords> collectPointerCoords(MotionEvent event) {
        int size = event.getPointerCount();
        ArrayList<PointerEventInfo.PointerCoords> coordsList = new ArrayList<PointerEventInfo.PointerCoords>();
        for (int i = 0; i < size; i++) {
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            // Copies every axis field the framework reports for pointer i, in the same order as
            // the properties list, so index i in both lists refers to the same pointer.
            event.getPointerCoords(i, coords);
            PointerEventInfo.PointerCoords pc = new PointerEventInfo.PointerCoords();
            pc.orientation = coords.orientation;
            pc.pressure = coords.pressure;
            pc.size = coords.size;
            pc.toolMajor = coords.toolMajor;
            pc.toolMinor = coords.toolMinor;
            pc.touchMajor = coords.touchMajor;
            pc.touchMinor = coords.touchMinor;
            pc.x = coords.x;
            pc.y = coords.y;
            coordsList.add(pc);
        }
        return coordsList;
    }

    public static void handleTouchEvent(MotionEvent event) {
        int child = event.getPointerCount();
        RemoteCommand remoteCommand = null;
        // Only one- and two-finger gestures are forwarded. With three or more pointers,
        // remoteCommand stays null and the method returns after logging.
        switch (child) {
            case 1:
                remoteCommand = TouchDisplayUtil.buildEventCommand(event);
                break;
            case 2:
                remoteCommand = TouchDisplayUtil.buildTwoPointerCommand(event);
                break;
            default:
                break;
        }
        Logger.debug(TAG, "onTouchEvent");
        Logger.debug(TAG, "onTouchEvent.points = " + child);
        if (remoteCommand == null) {
            Logger.debug(TAG, "onTouchEvent.return, wrapper is null.");
            return;
        }

        // Serialization happens before the diagnostic logs, so the exact JSON that is sent also
        // appears in the log.
        String data = CommandSerializer.getInstance().toJson(remoteCommand);
        if (remoteCommand.header != null && remoteCommand.header.event != null) {
            Logger.debug(TAG, "onTouchEvent.actionType = " + remoteCommand.header.event.actionType);
            if (remoteCommand.header.event.hasProperties()) {
                Logger.debug(TAG, "onTouchEvent.remoteEvent.properties.size = " + remoteCommand.header.event.properties.size());
            }
            if (remoteCommand.header.event.hasCoords()) {
                Logger.debug(TAG, "onTouchEvent.remoteEvent.coords.size = " + remoteCommand.header.event.coords.size());
            }
        }
        Logger.debug(TAG, "\n" + data);
        if (!TextUtils.isEmpty(data)) {
            WifiDirectServiceManager.getInstance().sendMessage(data);
        }
    }

    public static int getMaskedAction(MotionEvent event) {
        // For example, getAction() 0x0106 (a second pointer going up) masks to 6, which is
        // ACTION_POINTER_UP.
        return event.getAction() & MotionEvent.ACTION_MASK;
    }

    public static String getActionName(MotionEvent event) {

        // Any action outside the five handled ones, such as ACTION_CANCEL or ACTION_OUTSIDE, is
        // reported as "UnKnow".
        String name = "UnKnow";
        switch (getMaskedAction(event)) {
            case MotionEvent.ACTION_MOVE:
                name = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_DOWN:
                name = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                name = "ACTION_POINTER_DOWN";
                break;
            case MotionEvent.ACTION_POINTER_UP:
                name = "ACTION_POINTER_UP";
                break;
            case MotionEvent.ACTION_UP:
                name = "ACTION_UP";
                break;
        }
        return name;
    }

}
