// Stand-in for the ads SDK's rewarded ad show callback: all empty, subclasses pick the ones they need.
package rewards;

import com.google.android.gms.ads.a_2;

public abstract class RewardShowCallback {

    public void onShowFailed(a_2 adError) {
    }

    public void onClosed() {
    }

    public void onOpened() {
    }

    public void onRewardEarned(EarnedReward reward) {
    }
}
