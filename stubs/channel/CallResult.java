// Stand-in for the engine's method-channel reply interface; the engine is not here.
package channel;

public interface CallResult {
    void success(Object value);

    void notImplemented();
}
