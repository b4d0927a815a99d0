// Stand-in for the ads SDK's earned reward (the stand-in rewarded ad closes without granting one).
package rewards;

public class EarnedReward {
}
