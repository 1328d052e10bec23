/*
 * Stand-in for the IronSource SDK's ad placement (see IronSource.java in the parent folder).
 */
package com.ironsource.mediationsdk.model;

public class Placement {
}
