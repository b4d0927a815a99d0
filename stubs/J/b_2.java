// Stand-in for the multidex library's Application base class: a plain Application.
package J;

import android.app.Application;

public class b_2 extends Application {
}
