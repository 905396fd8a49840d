/*
 * Holds one shared constant flag, which the splash screen logs at startup.
 */
package com.tortanix.natal_app;

public class My_Public {


    public static final String SHOW_ADD = "YES";

}
