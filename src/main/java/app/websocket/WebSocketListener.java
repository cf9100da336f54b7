package app.websocket;

/**
 * Marks the recording control that a WebSocketClient works for; the client reports to it
 * through its record state (wsConnected, wsDone) and by posting the state runnables.
 */
public interface WebSocketListener {
}
