// Stand-in for the ads SDK's ad error: the stand-in ads never fail, so nothing creates one here.
package com.google.android.gms.ads;

public class a_2 {
}
