// Stand-in for Mob SMSSDK's EventHandler: receives the outcome of an SMS request (on a background thread).
package cn.smssdk;

public class EventHandler {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    public void afterEvent(int event, int result, Object data) {
    }
}
