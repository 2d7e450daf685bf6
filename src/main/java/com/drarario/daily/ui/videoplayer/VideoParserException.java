package com.drarario.daily.ui.videoplayer;

/**
 * A video's parse result that the player cannot use; the message tells why.
 */
class VideoParserException extends Exception {

    VideoParserException(String message) {
        super(message);
    }
}
