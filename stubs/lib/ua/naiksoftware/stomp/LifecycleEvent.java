// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp): a change of the socket's state.
package ua.naiksoftware.stomp;

/**
 * OPENED when the WebSocket opens (the STOMP CONNECT follows), CLOSED when it closes, ERROR when
 * it fails or the server sends an ERROR frame.
 */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "LifecycleEvent{" + type + (exception != null ? ", " + exception : "") + '}';
    }
}
