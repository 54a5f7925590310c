/*
 * Stand-in for the analytics service's session listener: told when a session opens.
 */
package com.flurry.android;

public interface b {
    void a();
}
