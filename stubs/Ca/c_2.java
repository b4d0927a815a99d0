// Stand-in for the image loader's transition handed to a target with its resource.
package Ca;

public interface c_2 {
}
