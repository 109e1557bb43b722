// Stand-in for the engine's reply to a channel call: it keeps what the handler answered.
package engine;

import channel.CallResult;

public final class ReplyResult implements CallResult {
    public Object value;
    public boolean notImplemented;

    @Override
    public void success(Object value) {
        this.value = value;
    }

    @Override
    public void notImplemented() {
        this.notImplemented = true;
    }
}
