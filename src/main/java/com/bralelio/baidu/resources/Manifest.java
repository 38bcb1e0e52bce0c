/*
 * Holds the same push permission string as the com.bralelio.baidu Manifest class.
 */
package com.bralelio.baidu.resources;

public final class Manifest {
    public static final class permission {
        public static final String baidu="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.bralelio.baidu";
    }
}
