// Stand-in for the image loader's sized target: receives the loaded resource in a(resource, transition).
package Da;

import Ca.c_2;

public abstract class g_2<T> {

    public g_2(int width, int height) {
    }

    public abstract void a(T resource, c_2 transition);
}
