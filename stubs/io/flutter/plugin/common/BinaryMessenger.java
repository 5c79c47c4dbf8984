// Stand-in for the Flutter engine's messenger (io.flutter.plugin.common), a host program that is
// not rebuilt here: the Dart side that a channel talks to. The host's channel registers its handler
// for the calls that Dart sends in, and sends its own calls out through send().
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
