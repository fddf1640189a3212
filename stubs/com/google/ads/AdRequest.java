package com.google.ads;

/**
 * Stand-in for the AdMob ad request, whose SDK no registry serves; it carries nothing.
 */
public class AdRequest {
}
