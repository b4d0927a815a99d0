// Stand-in for the ads SDK's load error: an ad error reported when a load fails (never, here).
package com.google.android.gms.ads;

public class n_2 extends a_2 {
}
