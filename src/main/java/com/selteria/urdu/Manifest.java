/*
 * Holds the custom C2D_MESSAGE permission name as a constant string.
 */
package com.selteria.urdu;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "com.selteria.urdu.permission.C2D_MESSAGE";

	}

}
