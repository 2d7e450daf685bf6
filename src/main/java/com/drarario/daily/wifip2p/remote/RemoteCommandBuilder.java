package com.drarario.daily.wifip2p.remote;

import android.os.Build;
import android.view.MotionEvent;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.models.entity.SearchList;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.remotecontrol.RemoteWrapper;
import com.drarario.daily.remotecontrol.model.DisplayEffort;
import com.drarario.daily.remotecontrol.model.PointerEventInfo;
import com.drarario.daily.remotecontrol.model.RemoteCommand;
import com.drarario.daily.remotecontrol.model.RemoteCommand.CommandHeader;
import com.drarario.daily.util.CommandSerializer;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;

/**
 * Turns app-side actions into RemoteCommand objects and, for most of them, into their JSON text.
 * Every command gets a header from fillWrapperHeader and the source tag "ANDROID". Commands differ
 * only by their action string and whatever payload is attached to the header.
 */
public class RemoteCommandBuilder implements RemoteWrapper.RemoteWrapperBuilder {

    private final static String TAG = RemoteCommandBuilder.class.getSimpleName();

    private static RemoteCommandBuilder instance;
    /**
     * Strips the pointer index bits so that multi-touch actions match their base constant. A
     * second finger going down reports 0x0105; masking with 0xff leaves 0x05, which is
     * ACTION_POINTER_DOWN.
     */
    private int getMaskedAction(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }
    /**
     * Any masked action not listed here, such as ACTION_CANCEL, is named "UnKnow", and that text
     * is put into the command unchanged.
     */
    private String getActionName(MotionEvent event) {
        String actionName = "UnKnow";
        switch (getMaskedAction(event)) {
            case MotionEvent.ACTION_DOWN:
                actionName = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "ACTION_UP";
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionName = "ACTION_POINTER_DOWN";
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionName = "ACTION_POINTER_UP";
                break;
        }
        return actionName;
    }
    /**
     * Describes the pointer that caused this event, plus how many pointers the event holds.
     * getAction() is stored unmasked, so the receiver still gets the pointer index bits beside the
     * readable name.
     */
    private PointerEventInfo buildPointerEventInfo(MotionEvent event) {
        // For ACTION_MOVE the index bits are zero, so this is 0 and the id recorded is that of the
        // first pointer.
        int currentPIndex = event.getActionIndex();

        PointerEventInfo instance = new PointerEventInfo();
        instance.a = event.getAction();
        instance.c = currentPIndex;
        int currentPID = event.getPointerId(currentPIndex);
        instance.d = currentPID;
        instance.e = event.getPointerCount();
        instance.b = getActionName(event);
        return instance;
    }

    /**
     * Builds one entry per pointer, in pointer index order, copying the id and tool type. The
     * values are copied out, so the list does not depend on the MotionEvent after this returns.
     */
    private static ArrayList<PointerEventInfo.PointerProperties> collectPointerProperties(MotionEvent event) {
        int numPointers = event.getPointerCount();
        ArrayList<PointerEventInfo.PointerProperties> properties = new ArrayList<>();
        for (int i = 0; i < numPointers; i++) {
            MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
            event.getPointerProperties(i, p);

            PointerEventInfo.PointerProperties pProperties = new PointerEventInfo.PointerProperties();
            pProperties.a = p.id;
            pProperties.b = p.toolType;

            properties.add(pProperties);
        }
        return properties;
    }

    /**
     * Copies every pointer's axis values in index order. The log text also shows the event's own
     * getX(i) and getY(i) beside the copied x and y, so the two can be compared. That log text is
     * built on every call, whatever Logger does with it.
     */
    private static ArrayList<PointerEventInfo.PointerCoords> collectPointerCoords(MotionEvent event) {
        int numPointers = event.getPointerCount();

        StringBuilder msgSb = new StringBuilder();
        msgSb.append("\n");
        msgSb.append("------------ [开始构造Coords] instancePointerCoords ------------");
        msgSb.append("\n");
        msgSb.append("   event.get(x, y) -> points = "  + numPointers + ", " + "(" + event.getX() + ", " + event.getY() + ")");

        ArrayList<PointerEventInfo.PointerCoords> coords = new ArrayList<>();
        for (int i = 0; i < numPointers; i++) {
            MotionEvent.PointerCoords pCoord = new MotionEvent.PointerCoords();
            event.getPointerCoords(i, pCoord);

            PointerEventInfo.PointerCoords pInfoCoord = new PointerEventInfo.PointerCoords();
            pInfoCoord.a = pCoord.orientation;
            pInfoCoord.b = pCoord.pressure;
            pInfoCoord.c = pCoord.size;
            pInfoCoord.d = pCoord.toolMajor;
            pInfoCoord.e = pCoord.toolMinor;
            pInfoCoord.f = pCoord.touchMajor;
            pInfoCoord.g = pCoord.touchMinor;
            pInfoCoord.h = pCoord.x;
            pInfoCoord.i = pCoord.y;

            coords.add(pInfoCoord);

            msgSb.append("\n");
            msgSb.append("      event.index = " + i);
            msgSb.append("      event.coord(x, y) -> (" + pInfoCoord.h + ", " + pInfoCoord.i + ")");
            msgSb.append("      event.index(x, y) -> (" + event.getX(i) + ", " + event.getY(i) + ")");
        }

        msgSb.append("\n");
        msgSb.append("------------ [结束构造Coords] instancePointerCoords ------------");
        Logger.d(TAG, msgSb.toString());
        return coords;
    }

    /**
     * Produces the same command shape as buildDualPointerWrapper. The one-pointer and two-pointer
     * split exists only in the switch in buildWrapperOnTouchEvent, and both paths copy every
     * pointer in the event.
     */
    public RemoteCommand buildSinglePointerWrapper(MotionEvent event) {
        PointerEventInfo pointerEventInfo = buildPointerEventInfo(event);
        pointerEventInfo.f = collectPointerProperties(event);
        pointerEventInfo.g = collectPointerCoords(event);

        CommandHeader header = new CommandHeader();
        // The peer address is read here; it is an empty string while no socket is open.
        fillWrapperHeader(header);
        header.b = pointerEventInfo;
        RemoteCommand remoteEventOnPointerSingle = new RemoteCommand();
        remoteEventOnPointerSingle.t = header;
        remoteEventOnPointerSingle.r = "remote_command_action_event";
        remoteEventOnPointerSingle.s = "ANDROID";
        return remoteEventOnPointerSingle;
    }

    /**
     * Identical in content to buildSinglePointerWrapper; both lists hold one entry for each
     * pointer in the event.
     */
    public RemoteCommand buildDualPointerWrapper(MotionEvent event) {
        PointerEventInfo pointerEventInfo = buildPointerEventInfo(event);
        pointerEventInfo.f = collectPointerProperties(event);
        pointerEventInfo.g = collectPointerCoords(event);

        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);
        header.b = pointerEventInfo;
        RemoteCommand remoteEventOnPointerDual = new RemoteCommand();
        remoteEventOnPointerDual.t = header;
        remoteEventOnPointerDual.r = "remote_command_action_event";
        remoteEventOnPointerDual.s = "ANDROID";
        return remoteEventOnPointerDual;
    }

    private RemoteCommandBuilder() {

    }

    /**
     * Creates the shared builder on the first call. The class lock keeps two threads that both see
     * null from each creating their own.
     */
    public static RemoteCommandBuilder getInstance() {
        if(instance == null) {
            synchronized (RemoteCommandBuilder.class) {
                if(instance == null) {
                    instance = new RemoteCommandBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * The address comes back as "" when no client exists or its socket has not been captured yet.
     * Build.MODEL is this device's model name.
     */
    private void fillWrapperHeader(CommandHeader header) {
        RemoteConnectionManager instance = RemoteConnectionManager.getInstance();
        header.f = instance.getRemoteAddress();
        header.g = Build.MODEL;
    }

    private void setHeaderText(CommandHeader header, String text) {
        header.e = text;
    }

    /**
     * Wraps an Effort as a display command and returns its JSON text.
     */
    @Override
    public String buildWrapperRemoteEffort(Effort remoteEffort) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.a = remoteEffort.id;
        displayEffort.b = remoteEffort.title;
        displayEffort.c = remoteEffort.desc;
        displayEffort.d = remoteEffort.hot;
        displayEffort.e = remoteEffort.type;
        displayEffort.f = remoteEffort.cover;
        displayEffort.g = remoteEffort.source;
        displayEffort.h = remoteEffort.display;
        displayEffort.i = remoteEffort.demo;
        displayEffort.j = remoteEffort.shareUrl;
        // An Effort without a size is sent as 0 by 0 rather than failing on null.
        displayEffort.k = remoteEffort.size == null ? 0L : remoteEffort.size.width;
        displayEffort.l = remoteEffort.size == null ? 0L : remoteEffort.size.height;

        header.a = displayEffort;

        RemoteCommand remoteEventOnEffort = new RemoteCommand();
        remoteEventOnEffort.t = header;
        remoteEventOnEffort.r = "remote_command_action_display";
        remoteEventOnEffort.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnEffort);
        Logger.d(TAG, "buildWrapperOnRemoteEffort");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Same display command as buildWrapperRemoteEffort, but the video bean sets no hot, source or
     * shareUrl values, so those fields keep DisplayEffort's defaults.
     */
    public String buildWrapperFromVideo(TFXVideoList.DataBean dataBean) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.a = dataBean.getID();
        displayEffort.b = dataBean.getTitle();
        displayEffort.c = dataBean.getDesc();
        displayEffort.e = dataBean.getType();
        displayEffort.f = dataBean.getCover();
        displayEffort.h = dataBean.getDisplay();
        displayEffort.i = dataBean.getDemo();
        displayEffort.k = dataBean.getWidth();
        displayEffort.l = dataBean.getHeight();

        header.a = displayEffort;

        RemoteCommand remoteEventOnEffort = new RemoteCommand();
        remoteEventOnEffort.t = header;
        remoteEventOnEffort.r = "remote_command_action_display";
        remoteEventOnEffort.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnEffort);
        Logger.d(TAG, "buildWrapperOnRemoteEffort");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Same mapping as buildWrapperFromVideo, applied to a search result bean.
     */
    public String buildWrapperFromSearch(SearchList.DataBean dataBean) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.a = dataBean.getID();
        displayEffort.b = dataBean.getTitle();
        displayEffort.c = dataBean.getDesc();
        displayEffort.e = dataBean.getType();
        displayEffort.f = dataBean.getCover();
        displayEffort.h = dataBean.getDisplay();
        displayEffort.i = dataBean.getDemo();
        displayEffort.k = dataBean.getWidth();
        displayEffort.l = dataBean.getHeight();

        header.a = displayEffort;

        RemoteCommand remoteEventOnEffort = new RemoteCommand();
        remoteEventOnEffort.t = header;
        remoteEventOnEffort.r = "remote_command_action_display";
        remoteEventOnEffort.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnEffort);
        Logger.d(TAG, "buildWrapperOnRemoteEffort");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Returns null for a null event. Returns "" when the pointer count is neither 1 nor 2, for
     * example a three-finger touch. Callers get two distinct results that both mean nothing was
     * built.
     */
    @Override
    public String buildWrapperOnTouchEvent(MotionEvent event) {
        String jsonValue = null;
        RemoteCommand wrapper = null;

        if(event != null) {
            Logger.d(TAG, "================ [开始] buildWrapperOnTouchEvent ================");
            int points = event.getPointerCount();
            // Only one-finger and two-finger events are wrapped; any other count leaves wrapper
            // null.
            switch (points) {
                case 1:
                    wrapper = buildSinglePointerWrapper(event);
                    break;
                case 2:
                    wrapper = buildDualPointerWrapper(event);
                    break;
            }

            if(wrapper == null) {
                Logger.d(TAG, "buildWrapperOnTouchEvent.return, wrapper is null.");
                jsonValue = "";
            } else {
                Logger.d(TAG, "buildWrapperOnTouchEvent.points = " + points);
                // These null checks guard only the size logging. Serialization below runs whatever
                // they find.
                if(wrapper.t != null && wrapper.t.b != null) {
                    Logger.d(TAG, "buildWrapperOnTouchEvent.actionType = " + wrapper.t.b.b);
                    if(wrapper.t.b.hasProperties()) {
                        Logger.d(TAG, "buildWrapperOnTouchEvent.remoteEvent.properties.size = " + wrapper.t.b.f.size());
                    }
                    if(wrapper.t.b.hasCoords()) {
                        Logger.d(TAG, "buildWrapperOnTouchEvent.remoteEvent.coords.size = " + wrapper.t.b.g.size());
                    }
                }
                jsonValue = CommandSerializer.getInstance().toJson(wrapper);
                Logger.d(TAG, jsonValue);
                Logger.d(TAG, "================ [结束] buildWrapperOnTouchEvent ================");
            }
        }
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteExit() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnExit = new RemoteCommand();
        remoteEventOnExit.t = header;
        remoteEventOnExit.r = "remote_command_action_exit";
        remoteEventOnExit.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnExit);
        Logger.d(TAG, "buildWrapperOnRemoteExit");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteToyfxConfig() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnToyfxConfig = new RemoteCommand();
        remoteEventOnToyfxConfig.t = header;
        remoteEventOnToyfxConfig.r = "remote_command_action_request_toyfx_device";
        remoteEventOnToyfxConfig.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnToyfxConfig);
        Logger.d(TAG, "buildWrapperOnRemoteToyfxConfig");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * The toast text goes into the header without any checks; null or empty text is sent as given.
     */
    @Override
    public String buildWrapperOnRemoteToast(String toastText) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        setHeaderText(header, toastText);

        RemoteCommand remoteEventOnToast = new RemoteCommand();
        remoteEventOnToast.t = header;
        remoteEventOnToast.r = "remote_command_action_toast_message";
        remoteEventOnToast.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnToast);
        Logger.d(TAG, "buildWrapperOnRemoteToast");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteMirrorVertical() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnMirror = new RemoteCommand();
        remoteEventOnMirror.t = header;
        // The action string is the only thing that separates this command from the horizontal one,
        // so the two strings must stay distinct.
        remoteEventOnMirror.r = "remote_command_action_mirrom_vertical";
        remoteEventOnMirror.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnMirror);
        Logger.d(TAG, "buildWrapperOnRemoteMirrorVertical");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteMirrorHorizonal() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnMirror = new RemoteCommand();
        remoteEventOnMirror.t = header;
        remoteEventOnMirror.r = "remote_command_action_mirrom_horizontal";
        remoteEventOnMirror.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnMirror);
        Logger.d(TAG, "buildWrapperOnRemoteMirrorHorizonal");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteReset() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnReset = new RemoteCommand();
        remoteEventOnReset.t = header;
        remoteEventOnReset.r = "remote_command_action_reset";
        remoteEventOnReset.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnReset);
        Logger.d(TAG, "buildWrapperOnRemoteReset");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnPlayOrPause() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnPlayOrPause = new RemoteCommand();
        remoteEventOnPlayOrPause.t = header;
        remoteEventOnPlayOrPause.r = "remote_command_action_play_or_pause";
        remoteEventOnPlayOrPause.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnPlayOrPause);
        Logger.d(TAG, "buildWrapperOnPlayOrPause");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteBrightnessReduce() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnBrightnessReduce = new RemoteCommand();
        remoteEventOnBrightnessReduce.t = header;
        remoteEventOnBrightnessReduce.r = "remote_command_action_brightness_reduce";
        remoteEventOnBrightnessReduce.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnBrightnessReduce);
        Logger.d(TAG, "buildWrapperOnRemoteBrightnessReduce");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteBrightnessIncrease() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnBrightnessIncrease = new RemoteCommand();
        remoteEventOnBrightnessIncrease.t = header;
        remoteEventOnBrightnessIncrease.r = "remote_command_action_brightness_increase";
        remoteEventOnBrightnessIncrease.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnBrightnessIncrease);
        Logger.d(TAG, "buildWrapperOnRemoteBrightnessIncrease");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteVolumeReduce() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnVolumeReduce = new RemoteCommand();
        remoteEventOnVolumeReduce.t = header;
        remoteEventOnVolumeReduce.r = "remote_command_action_volume_reduce";
        remoteEventOnVolumeReduce.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnVolumeReduce);
        Logger.d(TAG, "buildWrapperOnRemoteVolumeReduce");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    @Override
    public String buildWrapperOnRemoteVolumeIncrease() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnVolumeIncrease = new RemoteCommand();
        remoteEventOnVolumeIncrease.t = header;
        remoteEventOnVolumeIncrease.r = "remote_command_action_volume_increase";
        remoteEventOnVolumeIncrease.s = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnVolumeIncrease);
        Logger.d(TAG, "buildWrapperOnRemoteVolumeIncrease");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

}
