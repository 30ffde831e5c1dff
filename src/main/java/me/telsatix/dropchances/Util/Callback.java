/*
 * Single-method hook that passes an untyped argument list back to its caller.
 */
package me.telsatix.dropchances.Util;

public interface Callback {

    void callback(Object... objects);

}
