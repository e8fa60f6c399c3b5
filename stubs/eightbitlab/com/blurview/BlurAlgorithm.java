// Stand-in for eightbitlab BlurView's BlurAlgorithm (not served by any registry): the blur a
// BlurView is set up with. Plain stand-in: blurring live content behind a view is a renderer
// feature not rebuilt here.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
