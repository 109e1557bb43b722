package closing;

import java.io.Closeable;
import java.io.IOException;

public final class CloseHelper {
    private CloseHelper() {
    }

    // With a cause, a failure to close is added to it instead of thrown.
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
