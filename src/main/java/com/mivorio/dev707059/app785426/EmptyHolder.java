/*
 * Declares a final class with no members, holding no state.
 */
package com.mivorio.dev707059.app785426;

public final class EmptyHolder
{
}
