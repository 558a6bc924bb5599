/*
 * A single static int shared between classes; it starts at zero until assigned.
 */
package com.PeldaTro.Airplane.photoeditor;

/** Holder of the counter that Getphoto reads while it starts. */
public final class Veev1 {
    public static int counter;
}
