package com.drarario.daily.remote.model;

/**
 * One command to the box, sent as one JSON text frame: the action name, the sender's platform and
 * a header holding the payload of that action.
 */
public class RemoteCommand {
    public String action;
    public String platform;
    public CommandHeader header;

    public static class CommandHeader {
        /** The item to show, for the display action. */
        public DisplayEffort effort;
        /** One touch event, for the event action. */
        public PointerEventInfo event;
        /** The text of the toast action. */
        public String text;
        /** The box's address as this side sees it; empty before the socket opens. */
        public String remoteAddress;
        /** This phone's model name. */
        public String model;
    }
}
