// Stand-in for the pager library's page listener: b(position) page selected, a(state) scroll state.
package pager;

public interface PageChangeListener {

    void b(int position);

    void a(int state);
}
