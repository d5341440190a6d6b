package com.renrolix.mobilenetworkpackagesoffers;

/**
 * <p>
 * Permission required to receive messages
 *
 */
public final class Manifest {

	public static final class permission {
		/**
		 * Must equal the permission name declared in the app manifest.
		 */
		public static final String C2D_MESSAGE = "com.renrolix.mobilenetworkpackagesoffers.permission.C2D_MESSAGE";
	}

}
