// Stand-in for the engine's method-channel handler interface; the engine is not here.
package channel;

public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
