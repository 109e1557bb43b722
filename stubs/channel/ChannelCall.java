// Stand-in for the engine's method-channel call: a method name and its arguments.
package channel;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return this.arguments instanceof Map ? ((Map<?, ?>) this.arguments).get(key) : null;
    }
}
