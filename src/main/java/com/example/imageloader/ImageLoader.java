/*
 * Holds a no-op image loader whose constructor takes a Context and keeps no state.
 */
package com.example.imageloader;

import android.content.Context;

/**
 * Image loader that OperatorList_Adapter creates for its activity. The adapter loads its images
 * from assets itself and calls nothing on it, so it has only this constructor.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

}
