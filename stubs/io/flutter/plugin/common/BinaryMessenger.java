/*
 * Stand-in for the Flutter host's messenger, in process: holds the handler each MethodChannel
 * registers under its name, and delivers a call sent to that name to it. A name with no handler
 * answers notImplemented, as a missing plugin does.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
