/*
 * Holds two pairs of animation resources for activity transitions: onCreate applies the incoming
 * pair as an activity opens, and finish applies the outgoing pair as it closes. Each pair goes to
 * overridePendingTransition, so these calls belong right after startActivity or finish in the
 * activity.
 */
package android.transitions;

import android.app.Activity;

public class ActivityTransition {

    private ActivityTransitionSet incoming;
    private ActivityTransitionSet outgoing;

    public ActivityTransition(int incomingFrontActivity, int incomingBackActivity, int outgoingFrontActivity, int outgoingBackActivity) {
        incoming = new ActivityTransitionSet(incomingFrontActivity, incomingBackActivity);
        // The outgoing arguments are swapped, so the back resource is passed first, as the enter
        // animation.
        outgoing = new ActivityTransitionSet(outgoingBackActivity, outgoingFrontActivity);
    }

    public void onCreate(Activity activity) {
        incoming.apply(activity);
    }

    public void finish(Activity activity) {
        outgoing.apply(activity);
    }

    public class ActivityTransitionSet {
        public final int frontActivity;
        public final int backActivity;

        public ActivityTransitionSet(int frontActivity, int backActivity) {
            this.frontActivity = frontActivity;
            this.backActivity  = backActivity;
        }

        public void apply(Activity activity) {
            activity.overridePendingTransition(frontActivity, backActivity);
        }
    }
}
