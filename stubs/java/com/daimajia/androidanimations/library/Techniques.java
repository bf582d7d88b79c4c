// Stand-in for the AndroidViewAnimations library's Techniques (com.daimajia.androidanimations:library;
// the 2.4 artifact served here holds only sources): the animations the app plays.
package com.daimajia.androidanimations.library;

public enum Techniques {
    /** Slides the view in from the left while fading it in. */
    SlideInLeft
}
