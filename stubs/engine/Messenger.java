// Stand-in for the engine's side of the method channels: it hands each call to the channel's handler.
package engine;

import channel.CallHandler;
import channel.ChannelCall;

import java.util.HashMap;
import java.util.Map;

public final class Messenger {
    private static final Map<String, CallHandler> handlers = new HashMap<>();

    private Messenger() {
    }

    public static void setHandler(String channel, CallHandler handler) {
        handlers.put(channel, handler);
    }

    public static ReplyResult send(String channel, String method, Object arguments) {
        ReplyResult result = new ReplyResult();
        handlers.get(channel).onMethodCall(new ChannelCall(method, arguments), result);
        return result;
    }
}
