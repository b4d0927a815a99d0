// Stand-in for the ads SDK's reward item (the stand-in rewarded ad closes without granting one).
package Wa;

public class a_2 {
}
