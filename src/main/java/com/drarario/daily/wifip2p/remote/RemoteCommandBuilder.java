/*
 * Builds the JSON strings that are sent as remote-control commands. Each public builder makes a
 * fresh CommandHeader and passes it to fillWrapperHeader, which adds the remote address from
 * RemoteConnectionManager and the device model. The builder then attaches its payload (a touch
 * event, a display effort or toast text), wraps everything in a RemoteCommand with an action
 * string and platform "ANDROID", and serializes it through CommandSerializer. Touch events are
 * copied from MotionEvent into PointerEventInfo, with per-pointer properties and coordinates kept
 * in pointer-index order. The class is a lazily created singleton and keeps no state between
 * calls.
 */
package com.drarario.daily.wifip2p.remote;

import android.os.Build;
import android.view.MotionEvent;

import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.models.entity.SearchList;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.remotecontrol.RemoteWrapper;
import com.drarario.daily.remote.model.DisplayEffort;
import com.drarario.daily.remote.model.PointerEventInfo;
import com.drarario.daily.remote.model.RemoteCommand;
import com.drarario.daily.remote.model.RemoteCommand.CommandHeader;
import com.drarario.daily.util.CommandSerializer;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;

public class RemoteCommandBuilder implements RemoteWrapper.RemoteWrapperBuilder {

    /**
     * Logging tag; every builder logs its serialized JSON under it.
     */
    private final static String TAG = RemoteCommandBuilder.class.getSimpleName();

    /**
     * Set once by getInstance and never reset.
     */
    private static RemoteCommandBuilder instance;
    /**
     * Removes the pointer-index bits so secondary-pointer actions compare equal to the plain
     * constants; e.g. a second finger going down reports getAction() 0x0105, and 0x0105 & 0xFF
     * gives 0x05, which is ACTION_POINTER_DOWN.
     */
    private int getMaskedAction(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }
    /**
     * Maps the masked action to a readable label for the payload and the logs; any other action,
     * such as ACTION_CANCEL, keeps the "UnKnow" label.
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
     * Fills only the per-event fields; callers add the properties and coords lists afterwards.
     */
    private PointerEventInfo buildPointerEventInfo(MotionEvent event) {
        int currentPIndex = event.getActionIndex();

        PointerEventInfo instance = new PointerEventInfo();
        // The raw action is stored, not the masked one, so it still carries the pointer index bits
        // for secondary-pointer events.
        instance.action = event.getAction();
        instance.actionIndex = currentPIndex;
        // The id of the pointer that caused this action, looked up through its index; ids stay
        // stable across events while indexes can shift.
        int currentPID = event.getPointerId(currentPIndex);
        instance.pointerId = currentPID;
        instance.pointerCount = event.getPointerCount();
        instance.actionType = getActionName(event);
        return instance;
    }

    /**
     * Copies the id and tool type of every pointer, in index order, so element i here describes
     * the same pointer as element i of the coords list.
     */
    private static ArrayList<PointerEventInfo.PointerProperties> collectPointerProperties(MotionEvent event) {
        int numPointers = event.getPointerCount();
        ArrayList<PointerEventInfo.PointerProperties> properties = new ArrayList<>();
        for (int i = 0; i < numPointers; i++) {
            // getPointerProperties writes into the object it is given, so an object must exist
            // before the call.
            MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
            event.getPointerProperties(i, p);

            PointerEventInfo.PointerProperties pProperties = new PointerEventInfo.PointerProperties();
            pProperties.id = p.id;
            pProperties.toolType = p.toolType;

            properties.add(pProperties);
        }
        return properties;
    }

    /**
     * Copies the full geometry of every pointer in index order and writes one debug log that lists
     * each pointer's copied x/y next to event.getX(i)/getY(i).
     */
    private static ArrayList<PointerEventInfo.PointerCoords> collectPointerCoords(MotionEvent event) {
        int numPointers = event.getPointerCount();

        StringBuilder msgSb = new StringBuilder();
        msgSb.append("\n");
        msgSb.append("------------ [开始构造Coords] instancePointerCoords ------------");
        msgSb.append("\n");
        // getX()/getY() without an index report pointer 0 only.
        msgSb.append("   event.get(x, y) -> points = "  + numPointers + ", " + "(" + event.getX() + ", " + event.getY() + ")");

        ArrayList<PointerEventInfo.PointerCoords> coords = new ArrayList<>();
        for (int i = 0; i < numPointers; i++) {
            MotionEvent.PointerCoords pCoord = new MotionEvent.PointerCoords();
            event.getPointerCoords(i, pCoord);

            PointerEventInfo.PointerCoords pInfoCoord = new PointerEventInfo.PointerCoords();
            pInfoCoord.orientation = pCoord.orientation;
            pInfoCoord.pressure = pCoord.pressure;
            pInfoCoord.size = pCoord.size;
            pInfoCoord.toolMajor = pCoord.toolMajor;
            pInfoCoord.toolMinor = pCoord.toolMinor;
            pInfoCoord.touchMajor = pCoord.touchMajor;
            pInfoCoord.touchMinor = pCoord.touchMinor;
            pInfoCoord.x = pCoord.x;
            pInfoCoord.y = pCoord.y;

            coords.add(pInfoCoord);

            msgSb.append("\n");
            msgSb.append("      event.index = " + i);
            msgSb.append("      event.coord(x, y) -> (" + pInfoCoord.x + ", " + pInfoCoord.y + ")");
            msgSb.append("      event.index(x, y) -> (" + event.getX(i) + ", " + event.getY(i) + ")");
        }

        msgSb.append("\n");
        msgSb.append("------------ [结束构造Coords] instancePointerCoords ------------");
        Logger.d(TAG, msgSb.toString());
        return coords;
    }

    /**
     * Used for one-pointer events; the header is filled before the event is attached and the
     * result carries the "remote_command_action_event" action.
     */
    public RemoteCommand buildSinglePointerWrapper(MotionEvent event) {
        PointerEventInfo pointerEventInfo = buildPointerEventInfo(event);
        pointerEventInfo.properties = collectPointerProperties(event);
        pointerEventInfo.coords = collectPointerCoords(event);

        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);
        header.event = pointerEventInfo;
        RemoteCommand remoteEventOnPointerSingle = new RemoteCommand();
        remoteEventOnPointerSingle.header = header;
        remoteEventOnPointerSingle.action = "remote_command_action_event";
        remoteEventOnPointerSingle.platform = "ANDROID";
        return remoteEventOnPointerSingle;
    }

    /**
     * Builds exactly the same structure as the single-pointer builder; both lists simply hold two
     * entries.
     */
    public RemoteCommand buildDualPointerWrapper(MotionEvent event) {
        PointerEventInfo pointerEventInfo = buildPointerEventInfo(event);
        pointerEventInfo.properties = collectPointerProperties(event);
        pointerEventInfo.coords = collectPointerCoords(event);

        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);
        header.event = pointerEventInfo;
        RemoteCommand remoteEventOnPointerDual = new RemoteCommand();
        remoteEventOnPointerDual.header = header;
        remoteEventOnPointerDual.action = "remote_command_action_event";
        remoteEventOnPointerDual.platform = "ANDROID";
        return remoteEventOnPointerDual;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private RemoteCommandBuilder() {

    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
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
     * Common header fields for every command; remoteAddress is an empty string when the connection
     * manager has no client or no open socket.
     */
    private void fillWrapperHeader(CommandHeader header) {
        RemoteConnectionManager instance = RemoteConnectionManager.getInstance();
        header.remoteAddress = instance.getRemoteAddress();
        header.model = Build.MODEL;
    }

    /**
     * Only the toast builder puts text into the header.
     */
    private void setHeaderText(CommandHeader header, String text) {
        header.text = text;
    }

    /**
     * Converts an Effort into a display command; every Effort field is copied except size, which
     * is split into width and height.
     */
    @Override
    public String buildWrapperRemoteEffort(Effort remoteEffort) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.id = remoteEffort.id;
        displayEffort.title = remoteEffort.title;
        displayEffort.desc = remoteEffort.desc;
        displayEffort.hot = remoteEffort.hot;
        displayEffort.type = remoteEffort.type;
        displayEffort.cover = remoteEffort.cover;
        displayEffort.source = remoteEffort.source;
        displayEffort.display = remoteEffort.display;
        displayEffort.demo = remoteEffort.demo;
        displayEffort.shareUrl = remoteEffort.shareUrl;
        // size may be null; then width and height are sent as 0, otherwise, e.g., a 1920x1080 size
        // becomes width 1920 and height 1080.
        displayEffort.width = remoteEffort.size == null ? 0L : remoteEffort.size.width;
        displayEffort.height = remoteEffort.size == null ? 0L : remoteEffort.size.height;

        header.effort = displayEffort;

        RemoteCommand remoteEventOnEffort = new RemoteCommand();
        remoteEventOnEffort.header = header;
        remoteEventOnEffort.action = "remote_command_action_display";
        remoteEventOnEffort.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnEffort);
        Logger.d(TAG, "buildWrapperOnRemoteEffort");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Same display command built from a video list entry; hot, source and shareUrl are not
     * assigned here, so they keep whatever DisplayEffort starts with.
     */
    public String buildWrapperFromVideo(TFXVideoList.DataBean dataBean) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.id = dataBean.getID();
        displayEffort.title = dataBean.getTitle();
        displayEffort.desc = dataBean.getDesc();
        displayEffort.type = dataBean.getType();
        displayEffort.cover = dataBean.getCover();
        displayEffort.display = dataBean.getDisplay();
        displayEffort.demo = dataBean.getDemo();
        displayEffort.width = dataBean.getWidth();
        displayEffort.height = dataBean.getHeight();

        header.effort = displayEffort;

        RemoteCommand remoteEventOnEffort = new RemoteCommand();
        remoteEventOnEffort.header = header;
        remoteEventOnEffort.action = "remote_command_action_display";
        remoteEventOnEffort.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnEffort);
        Logger.d(TAG, "buildWrapperOnRemoteEffort");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Same display command and the same field set as the video builder, taken from a search result
     * entry.
     */
    public String buildWrapperFromSearch(SearchList.DataBean dataBean) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        DisplayEffort displayEffort = new DisplayEffort();
        displayEffort.id = dataBean.getID();
        displayEffort.title = dataBean.getTitle();
        displayEffort.desc = dataBean.getDesc();
        displayEffort.type = dataBean.getType();
        displayEffort.cover = dataBean.getCover();
        displayEffort.display = dataBean.getDisplay();
        displayEffort.demo = dataBean.getDemo();
        displayEffort.width = dataBean.getWidth();
        displayEffort.height = dataBean.getHeight();

        header.effort = displayEffort;

        RemoteCommand remoteEventOnEffort = new RemoteCommand();
        remoteEventOnEffort.header = header;
        remoteEventOnEffort.action = "remote_command_action_display";
        remoteEventOnEffort.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnEffort);
        Logger.d(TAG, "buildWrapperOnRemoteEffort");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Returns null for a null event and "" for an event whose pointer count is not 1 or 2; e.g. a
     * three-finger touch leaves wrapper null and yields "".
     */
    @Override
    public String buildWrapperOnTouchEvent(MotionEvent event) {
        String jsonValue = null;
        RemoteCommand wrapper = null;

        if(event != null) {
            Logger.d(TAG, "================ [开始] buildWrapperOnTouchEvent ================");
            int points = event.getPointerCount();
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
                // Both pointer builders always set header and event; these checks only guard the
                // logging.
                if(wrapper.header != null && wrapper.header.event != null) {
                    Logger.d(TAG, "buildWrapperOnTouchEvent.actionType = " + wrapper.header.event.actionType);
                    if(wrapper.header.event.hasProperties()) {
                        Logger.d(TAG, "buildWrapperOnTouchEvent.remoteEvent.properties.size = " + wrapper.header.event.properties.size());
                    }
                    if(wrapper.header.event.hasCoords()) {
                        Logger.d(TAG, "buildWrapperOnTouchEvent.remoteEvent.coords.size = " + wrapper.header.event.coords.size());
                    }
                }
                // JSON is produced only for the one- and two-pointer cases.
                jsonValue = CommandSerializer.getInstance().toJson(wrapper);
                Logger.d(TAG, jsonValue);
                Logger.d(TAG, "================ [结束] buildWrapperOnTouchEvent ================");
            }
        }
        return jsonValue;
    }

    /**
     * Header-only command; the action string alone tells the receiver to exit.
     */
    @Override
    public String buildWrapperOnRemoteExit() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnExit = new RemoteCommand();
        remoteEventOnExit.header = header;
        remoteEventOnExit.action = "remote_command_action_exit";
        remoteEventOnExit.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnExit);
        Logger.d(TAG, "buildWrapperOnRemoteExit");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Header-only request whose action asks the receiver for its toyfx device.
     */
    @Override
    public String buildWrapperOnRemoteToyfxConfig() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnToyfxConfig = new RemoteCommand();
        remoteEventOnToyfxConfig.header = header;
        remoteEventOnToyfxConfig.action = "remote_command_action_request_toyfx_device";
        remoteEventOnToyfxConfig.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnToyfxConfig);
        Logger.d(TAG, "buildWrapperOnRemoteToyfxConfig");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * The toast text travels in header.text; a null text is passed through unchanged.
     */
    @Override
    public String buildWrapperOnRemoteToast(String toastText) {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        setHeaderText(header, toastText);

        RemoteCommand remoteEventOnToast = new RemoteCommand();
        remoteEventOnToast.header = header;
        remoteEventOnToast.action = "remote_command_action_toast_message";
        remoteEventOnToast.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnToast);
        Logger.d(TAG, "buildWrapperOnRemoteToast");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Header-only command; the action string is used exactly as written here.
     */
    @Override
    public String buildWrapperOnRemoteMirrorVertical() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnMirror = new RemoteCommand();
        remoteEventOnMirror.header = header;
        remoteEventOnMirror.action = "remote_command_action_mirrom_vertical";
        remoteEventOnMirror.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnMirror);
        Logger.d(TAG, "buildWrapperOnRemoteMirrorVertical");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Same as the vertical builder, differing only in the action string.
     */
    @Override
    public String buildWrapperOnRemoteMirrorHorizonal() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnMirror = new RemoteCommand();
        remoteEventOnMirror.header = header;
        remoteEventOnMirror.action = "remote_command_action_mirrom_horizontal";
        remoteEventOnMirror.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnMirror);
        Logger.d(TAG, "buildWrapperOnRemoteMirrorHorizonal");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Header-only reset command.
     */
    @Override
    public String buildWrapperOnRemoteReset() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnReset = new RemoteCommand();
        remoteEventOnReset.header = header;
        remoteEventOnReset.action = "remote_command_action_reset";
        remoteEventOnReset.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnReset);
        Logger.d(TAG, "buildWrapperOnRemoteReset");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * One command toggles both ways; the receiver decides whether to play or pause.
     */
    @Override
    public String buildWrapperOnPlayOrPause() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnPlayOrPause = new RemoteCommand();
        remoteEventOnPlayOrPause.header = header;
        remoteEventOnPlayOrPause.action = "remote_command_action_play_or_pause";
        remoteEventOnPlayOrPause.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnPlayOrPause);
        Logger.d(TAG, "buildWrapperOnPlayOrPause");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Each brightness and volume call sends one step; the direction lives only in the action
     * string.
     */
    @Override
    public String buildWrapperOnRemoteBrightnessReduce() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnBrightnessReduce = new RemoteCommand();
        remoteEventOnBrightnessReduce.header = header;
        remoteEventOnBrightnessReduce.action = "remote_command_action_brightness_reduce";
        remoteEventOnBrightnessReduce.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnBrightnessReduce);
        Logger.d(TAG, "buildWrapperOnRemoteBrightnessReduce");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Counterpart of the brightness-reduce builder.
     */
    @Override
    public String buildWrapperOnRemoteBrightnessIncrease() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnBrightnessIncrease = new RemoteCommand();
        remoteEventOnBrightnessIncrease.header = header;
        remoteEventOnBrightnessIncrease.action = "remote_command_action_brightness_increase";
        remoteEventOnBrightnessIncrease.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnBrightnessIncrease);
        Logger.d(TAG, "buildWrapperOnRemoteBrightnessIncrease");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Header-only volume step down.
     */
    @Override
    public String buildWrapperOnRemoteVolumeReduce() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnVolumeReduce = new RemoteCommand();
        remoteEventOnVolumeReduce.header = header;
        remoteEventOnVolumeReduce.action = "remote_command_action_volume_reduce";
        remoteEventOnVolumeReduce.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnVolumeReduce);
        Logger.d(TAG, "buildWrapperOnRemoteVolumeReduce");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

    /**
     * Header-only volume step up.
     */
    @Override
    public String buildWrapperOnRemoteVolumeIncrease() {
        CommandHeader header = new CommandHeader();
        fillWrapperHeader(header);

        RemoteCommand remoteEventOnVolumeIncrease = new RemoteCommand();
        remoteEventOnVolumeIncrease.header = header;
        remoteEventOnVolumeIncrease.action = "remote_command_action_volume_increase";
        remoteEventOnVolumeIncrease.platform = "ANDROID";
        String jsonValue = CommandSerializer.getInstance().toJson(remoteEventOnVolumeIncrease);
        Logger.d(TAG, "buildWrapperOnRemoteVolumeIncrease");
        Logger.d(TAG, jsonValue);
        return jsonValue;
    }

}
