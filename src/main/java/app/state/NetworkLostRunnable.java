/*
 * When run, asks the owning RecordControl to update its floating view with a prompt to record
 * again after the network drops.
 */
package app.state;

/**
 * 描述：检测到网络中断，提示重新录制
 */
public class NetworkLostRunnable implements Runnable {
    public final RecordControl owner;

    public NetworkLostRunnable(RecordControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateFloatingView(true, "检测到网络中断，请重新录制", null);
    }
}
